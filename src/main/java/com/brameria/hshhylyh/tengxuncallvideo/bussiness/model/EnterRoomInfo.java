/*
 * Holds the credentials needed to enter a room, read from a JSON object in the constructor. Each
 * value is kept as a string. Callers can replace any value through its setter. The app ID and
 * account type are converted to int only when their getters are called.
 */
package com.brameria.hshhylyh.tengxuncallvideo.bussiness.model;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterRoomInfo {
    private String roomID;
    private String privateMapKey;
    private String sdkAppID;
    private String accountType;
    private String userID;
    private String userSign;

    /**
     * Reads all six keys with getString. A missing key throws JSONException, so the object is
     * never returned half filled.
     */
    public EnterRoomInfo(JSONObject object) throws JSONException {
        roomID = object.getString("roomID");
        privateMapKey = object.getString("privateMapKey");
        sdkAppID = object.getString("sdkAppID");
        accountType = object.getString("accountType");
        userID = object.getString("userID");
        userSign = object.getString("userSign");
    }

    public String getRoomId() {
        return roomID;
    }

    public void setRoomId(String roomId) {
        this.roomID = roomId;
    }

    public String getPrivateMapKey() {
        return privateMapKey;
    }

    public void setPrivateMapKey(String privateMapKey) {
        this.privateMapKey = privateMapKey;
    }

    /**
     * Parses the stored string on every call. A non-numeric or null value throws
     * NumberFormatException instead of returning a default.
     */
    public int getSdkAppId() {
        return Integer.valueOf(sdkAppID);
    }

    public void setSdkAppId(String sdkAppId) {
        this.sdkAppID = sdkAppId;
    }

    /**
     * Parses the same way as getSdkAppId, so a value passed to setAccountType fails here, not in
     * the setter, if it is not a decimal integer.
     */
    public int getAccountType() {
        return Integer.valueOf(accountType);
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getUserId() {
        return userID;
    }

    public void setUserId(String userId) {
        this.userID = userId;
    }

    public String getUserSig() {
        return userSign;
    }

    public void setUserSig(String userSig) {
        this.userSign = userSig;
    }
}
