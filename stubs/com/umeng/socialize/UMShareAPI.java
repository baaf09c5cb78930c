/*
 * Stand-in for com.umeng.socialize.UMShareAPI (UMeng share SDK, com.umeng.umsdk:share-core/share-wx):
 * not served by any registry here; only the members this app calls.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share SDK's entry. Shares here are handed to the target app with a plain send Intent and
 * need no result back, so onActivityResult has nothing pending to complete.
 */
public class UMShareAPI {

    private static UMShareAPI sInstance;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            sInstance = new UMShareAPI(app != null ? app : context);
        }
        return sInstance;
    }

    /** Whether the app behind the platform is installed. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        Context c = activity != null ? activity : context;
        return isInstalled(c, platform);
    }

    static boolean isInstalled(Context c, SHARE_MEDIA platform) {
        if (platform == null) {
            return false;
        }
        try {
            c.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Empty in this stub, so no pending share or login is completed; the UMeng SDK's
     * onActivityResult passes the result to the waiting platform handler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // no share waits for an activity result here
    }
}
