/*
 * Holds the video-consultation user's id, signature and current room in one process-wide instance.
 * Callers fill it through the setters and read it back elsewhere. Nothing is persisted, so every
 * field is null until set.
 */
package com.brameria.hshhylyh.tengxuncallvideo.bussiness.model;

/**
 * Module:   UserInfo
 * <p>
 * function: 视频问诊的当前用户与当前房间（单例），心跳按它上报。
 */
public class UserInfo {
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still get one
     * shared object.
     */
    private static UserInfo instance;

    private String userId;
    private String userSig;
    private EnterRoomInfo curRoomInfo;

    public static synchronized UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    private UserInfo() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
}
