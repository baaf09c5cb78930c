/*
 * Stand-in for com.luck.picture.lib.tools.DoubleUtils (PictureSelector 2.x, com.github.LuckSiege): not served by
 * any registry here in a usable form; only the members this app calls.
 */
package com.luck.picture.lib.tools;

import android.os.SystemClock;

/** Guards against a second tap arriving right after the first. */
public final class DoubleUtils {

    private static final long TIME = 800;
    private static long lastClickTime;

    private DoubleUtils() {
    }

    /** True when the previous call was less than 800 ms ago. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
