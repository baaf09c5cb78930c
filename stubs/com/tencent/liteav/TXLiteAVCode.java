// Stand-in for Tencent RTC (com.tencent.liteav:LiteAVSDK_TRTC): the served AAR runs only through native code, so
// this plain stand-in is used instead; only the members this app calls. No media is captured or drawn.
package com.tencent.liteav;

public class TXLiteAVCode {
    public static final int OK = 0;
    public static final int ERR_ROOM_ENTER_FAIL = -3301;
    public static final int ERR_ROOM_REQUEST_ENTER_ROOM_TIMEOUT = -3308;
    public static final int ERR_TRTC_INVALID_SDK_APPID = -3317;
    public static final int ERR_TRTC_INVALID_ROOM_ID = -3318;
    public static final int ERR_TRTC_INVALID_USER_ID = -3319;
    public static final int ERR_TRTC_INVALID_USER_SIG = -3320;
}
