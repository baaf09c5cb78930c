/*
 * Stand-in for com.baidu.mapapi.BMapManager (Baidu Map SDK, com.baidu.lbsyun:BaiduMapSDK_Map): not
 * served by any registry here; only the members this app calls.
 * getContext() answers the application context the Baidu classes were created with, or else the
 * running application (the app never calls SDKInitializer, so the SDK would find it the same way).
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    private static Context context;

    /** Remembers the application context (called by the location and map stand-ins). */
    public static void init(Context ctx) {
        if (ctx != null && context == null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    context = (Context) app;
                }
            } catch (Exception e) {
                // no running application: stays null
            }
        }
        return context;
    }
}
