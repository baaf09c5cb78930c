/*
 * Stand-in for com.dou361.ijkplayer.utils.SharedPrefHelper (jjdxm ijkplayer (com.dou361.ijkplayer), which no registry serves and which needs native ijk code): only the members this app calls.
 * Keeps each video's resume position (ms) in SharedPreferences.
 */
package com.dou361.ijkplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefHelper {

    private static final String PREFS_NAME = "ijkplayer_video";
    private static SharedPrefHelper instance;

    private final SharedPreferences prefs;

    private SharedPrefHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefHelper getInstance(Context context) {
        if (instance == null || instance.prefs == null) {
            instance = new SharedPrefHelper(context);
        }
        return instance;
    }

    public void setVideoCurrentTime(String key, int currentTime) {
        prefs.edit().putInt(key, currentTime).apply();
    }

    public int getVideoCurrentTime(String key) {
        return prefs.getInt(key, 0);
    }
}
