/*
 * Posts high-priority call notifications whose full-screen display launches a supplied Intent.
 * sendNotificationFullScreen first registers the "activity" channel, then builds the notification
 * with getChannelNotificationQ and posts it through the cached NotificationManager. On Android
 * versions below 8.0 it posts nothing. Because the builder names the channel with the literal
 * "activity", the id constant and that literal must stay equal.
 */
package com.brameria.hshhylyh.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.brameria.hshhylyh.R;

public class NotificationUtils extends ContextWrapper {

    public NotificationUtils(Context base) {
        super(base);
        mContext = base;

    }

    public static final String TAG = "NotificationUtils";

    public static final String id = "activity";
    public static final String name = "重要";
    private NotificationManager manager;

    private Context mContext;


    /**
     * NotificationChannel exists only from API 26, so this must run only on Android 8.0 or later;
     * repeating it with the same id leaves the existing channel in place.
     */
    public void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);

        getManager().createNotificationChannel(channel);
    }


    /**
     * Looks up the system service once and reuses it on later calls.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * The id parameter serves both as the notification id and as the PendingIntent request code;
     * posting again with the same id replaces the earlier notification.
     */
    public void sendNotificationFullScreen(int id, Intent intent, String title, String content, String type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            createNotificationChannel();
            Notification notificationFullScreen = getChannelNotificationQ(id, intent, title, content, type);
            getManager().notify(id, notificationFullScreen);

        }
    }

    public void clearAllNotifiication() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }


    // Builds a high-priority call notification that opens the given intent full screen
    public Notification getChannelNotificationQ(int id, Intent fullScreenIntent,
                                                String title, String content, String type) {
        // The caller's Intent is modified in place. It gains NEW_TASK, which is needed to start an
        // activity from this non-Activity context, plus the action and type extras.
        fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fullScreenIntent.putExtra("action", "callfromdevice");
        fullScreenIntent.putExtra("type", type);

        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code carry
        // this call's extras instead of the earlier ones.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(this, id,
                fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(this, "activity")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setTicker(content)
                .setContentText(content)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setCategory(Notification.CATEGORY_CALL)
                .setFullScreenIntent(fullScreenPendingIntent, true)
                .build();

        return notification;
    }


}
