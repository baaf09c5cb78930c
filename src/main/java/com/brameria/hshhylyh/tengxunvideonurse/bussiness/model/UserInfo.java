/*
 * Keeps the nurse video user's session data in one shared instance. Most fields live only in
 * memory, set by callers through setters. The user id and nickname are saved to and restored from
 * a private SharedPreferences file. getCache must run before isFirstInstall, because it stores the
 * application context that the first-install check reads.
 */
package com.brameria.hshhylyh.tengxunvideonurse.bussiness.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Module:   UserInfo
 * <p>
 * function: 视频接单的用户信息（单例）；userId 与 nickName 保存在本地缓存中。
 */
public class UserInfo {
    /**
     * All keys below are stored in this one preferences file, shared by getCache, writeToCache and
     * isFirstInstall.
     */
    private static final String PER_DATA = "per_nurse_video_data";
    private static final String PER_USERID = "per_user_id";
    private static final String PER_NICKNAME = "per_user_nickname";
    private static final String PER_FIRST_INSTALL = "per_first_install";

    private static UserInfo instance;

    private String userId;
    private String nickName;
    private String sdkId;
    private String userSig;
    private String curRoomHost;
    private boolean host;
    private EnterRoomInfo curRoomInfo;
    /**
     * Application context, not the caller's Activity, so the singleton does not keep a screen
     * alive.
     */
    private Context appContext;

    public static synchronized UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    private UserInfo() {
    }

    /**
     * 从本地缓存读取 userId、nickName
     */
    public void getCache(Context context) {
        appContext = context.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(PER_DATA, Context.MODE_PRIVATE);
        // The current field values act as defaults, so a key that was never written leaves the
        // in-memory id and nickname unchanged rather than nulling them.
        userId = sp.getString(PER_USERID, userId);
        nickName = sp.getString(PER_NICKNAME, nickName);
    }

    public void writeToCache(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PER_DATA, Context.MODE_PRIVATE).edit();
        editor.putString(PER_USERID, userId);
        editor.putString(PER_NICKNAME, nickName);
        // apply writes asynchronously, and the in-memory fields already hold the new values, so
        // reads right after this call still see them.
        editor.apply();
    }

    /**
     * 第一次调用返回 true，之后返回 false（记录在 getCache/writeToCache 所用的本地缓存中）
     */
    public boolean isFirstInstall() {
        // Before getCache has run there is no context, so this returns false and records nothing;
        // the first real check then happens on a later call.
        if (appContext == null) {
            return false;
        }
        SharedPreferences sp = appContext.getSharedPreferences(PER_DATA, Context.MODE_PRIVATE);
        boolean first = sp.getBoolean(PER_FIRST_INSTALL, true);
        if (first) {
            // Stored as false on the first true read, so only one call per installation's data
            // ever returns true.
            sp.edit().putBoolean(PER_FIRST_INSTALL, false).apply();
        }
        return first;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSdkId() {
        return sdkId;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public EnterRoomInfo getCurRoomInfo() {
        return curRoomInfo;
    }

    public void setCurRoomInfo(EnterRoomInfo curRoomInfo) {
        this.curRoomInfo = curRoomInfo;
    }

    public String getCurRoomHost() {
        return curRoomHost;
    }

    public void setCurRoomHost(String curRoomHost) {
        this.curRoomHost = curRoomHost;
    }

    public boolean isHost() {
        return host;
    }

    public void setHost(boolean host) {
        this.host = host;
    }
}
