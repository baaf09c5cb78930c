// Stand-in for Tencent RTC (com.tencent.liteav:LiteAVSDK_TRTC): the served AAR runs only through native code, so
// this plain stand-in is used instead; only the members this app calls. No media is captured or drawn.
package com.tencent.trtc;

import android.os.Bundle;

public abstract class TRTCCloudListener {
    /** result &gt; 0: entered, after result ms; result &lt; 0: the error code of the failure. */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }
}
