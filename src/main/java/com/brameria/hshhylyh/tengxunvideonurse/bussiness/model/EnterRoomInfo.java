/*
 * Builds a room-entry record from a server JSON object. The room id is mandatory, and the key and
 * room text default to empty strings. The constructor also copies user and creator fields, while
 * the remaining public fields start as null for callers to set. Getters expose the private fields,
 * and only the room id and room text can be changed afterwards.
 */
package com.brameria.hshhylyh.tengxunvideonurse.bussiness.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module:   EnterRoomInfo
 * <p>
 * function: 进房信息（/interrogation/nurse/enter/account/video/room 返回的 data）
 * 房间号与 privateMapKey 来自服务端，其余公共字段由接单页面在进房前补全。
 */
public class EnterRoomInfo {

    private String roomId;
    private String privateMapKey;
    private String roomInfo;

    public String userName;
    public String userId;
    /**
     * 进房所用的 IM/TRTC 账号
     */
    public String imUserID;
    public String meetingID;
    public String roomType;
    public String roomCreator;
    public String enterType;
    public String userSourceType;
    public String roomCreatorType;

    /**
     * roomID is required; a missing privateMapKey reads as "" (the caller then does not open the call).
     */
    public EnterRoomInfo(JSONObject jsonData) throws JSONException {
        // getString throws JSONException when the key is absent, so the whole object fails to
        // build without a room id.
        roomId = jsonData.getString(BussinessConstants.JSON_ROOMID);
        privateMapKey = jsonData.optString(BussinessConstants.JSON_PRIVATEMAPKEY, "");
        roomInfo = jsonData.optString(BussinessConstants.JSON_ROOMINFO, "");
        // Falls back to the userID entry, then to "". For example, JSON with only userID "u1"
        // gives imUserID "u1" and userId "u1".
        imUserID = jsonData.optString("imUserID", jsonData.optString(BussinessConstants.JSON_USERID, ""));
        userId = jsonData.optString(BussinessConstants.JSON_USERID, "");
        roomCreator = jsonData.optString(BussinessConstants.JSON_CREATOR, "");
        roomType = jsonData.optString(BussinessConstants.JSON_ROOMTYPE, "");
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getPrivateMapKey() {
        return privateMapKey;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
    }
}
