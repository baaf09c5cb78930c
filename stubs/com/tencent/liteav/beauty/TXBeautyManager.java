// Stand-in for Tencent RTC (com.tencent.liteav:LiteAVSDK_TRTC): the served AAR runs only through native code, so
// this plain stand-in is used instead; only the members this app calls. No media is captured or drawn.
package com.tencent.liteav.beauty;

/** Beauty filter levels, 0 (off) to 9; kept, as there is no camera picture to apply them to. */
public class TXBeautyManager {
    private float beautyLevel;
    private float ruddyLevel;

    public void setBeautyLevel(float level) {
        beautyLevel = Math.max(0, Math.min(9, level));
    }

    public void setRuddyLevel(float level) {
        ruddyLevel = Math.max(0, Math.min(9, level));
    }

    public float getBeautyLevel() {
        return beautyLevel;
    }

    public float getRuddyLevel() {
        return ruddyLevel;
    }
}
