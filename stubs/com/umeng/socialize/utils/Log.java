/*
 * Stand-in for com.umeng.socialize.utils.Log (UMeng share SDK, com.umeng.umsdk:share-core/share-wx):
 * not served by any registry here; only the members this app calls.
 */
package com.umeng.socialize.utils;

/** The share SDK's log, written to android.util.Log. */
public final class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
