/*
 * Stand-in for cn.jpush.android.api.JPushInterface (JPush Android SDK, cn.jiguang.sdk:jpush): not
 * served by any registry here; only the members this app calls.
 * There is no push service on this machine: init, alias and notification calls are accepted and
 * no push ever arrives. Alias/tag callbacks report 0 (ok) asynchronously on the main thread.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static boolean debugMode;
    private static boolean initialized;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();
    private static int latestNotificationNumber = 5;

    public static void init(Context context) {
        initialized = true;
        log("init");
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Empty here, while the SDK uses these two calls for its usage statistics.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        // Only stored; no notification is ever shown here, so the limit is never applied.
        latestNotificationNumber = maxNum;
    }

    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        log("setAlias " + newAlias);
        report(callback, newAlias, null);
    }

    /** A null alias or tag set leaves that value unchanged, as in the SDK. */
    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags, TagAliasCallback callback) {
        if (newAlias != null) {
            alias = newAlias;
        }
        if (newTags != null) {
            tags = Collections.unmodifiableSet(new LinkedHashSet<>(newTags));
        }
        log("setAliasAndTags " + alias + " " + tags);
        report(callback, alias, tags);
    }

    /** Removes a shown notification, as the SDK does through the notification manager. */
    public static void clearNotificationById(Context context, int notificationId) {
        if (context == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(notificationId);
        }
    }

    private static void report(final TagAliasCallback callback, final String a, final Set<String> t) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, a, t);
            }
        });
    }

    private static void log(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }
}
