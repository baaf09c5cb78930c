// Stand-in for Tencent RTC (com.tencent.liteav:LiteAVSDK_TRTC): the served AAR runs only through native code, so
// this plain stand-in is used instead; only the members this app calls. No media is captured or drawn.
package com.tencent.liteav.device;

public class TXDeviceManager {
    private boolean frontCamera = true;

    /** Switches to the front (true) or back camera; 0 on success. */
    public int switchCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        // This stub always returns 0 because there is no camera that could fail to switch; the
        // real SDK returns an error code when switching fails.
        return 0;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }
}
