// Stand-in for TIMCommon of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:timcommon): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.timcommon.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs now when already on the main thread, otherwise posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (isOnMainThread()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
