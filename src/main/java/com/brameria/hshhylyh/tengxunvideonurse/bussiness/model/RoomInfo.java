/*
 * Builds one room record from a JSON room object in its constructor, then exposes the fields
 * either directly as public strings or through getters and setters. Most fields are copied
 * straight from same-named keys. roomCreator is stored twice, in creator and in roomCreator, and
 * roomTypeName is stored twice, in roomTypeName and in roomTypeContent. A missing required key
 * makes construction throw JSONException, so callers get no partial object.
 */
package com.brameria.hshhylyh.tengxunvideonurse.bussiness.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module:   RoomInfo
 * <p>
 * function: 房间信息结构
 */
public class RoomInfo {

    private String roomId;
    public String creator;
    private String roomInfo;

    public String roomCreator;
    public String roomType;
    public String roomCreatorType;
    public String lastDoctorName;
    public String lastVideoTime;
    public String userName;
    public String meetingID;
    public String userSourceType;
    public String userID;

    public String roomTypeName;//类型名称
    public String roomTypeContent;//类型名称
    public String enterType;
    public String roomOrderType;

    /**
     * Each getString call throws JSONException when its key is absent, so every key read here must
     * be present except lastDoctorName and userSourceType, which are guarded first.
     */
    public RoomInfo(JSONObject jsonRoom) throws JSONException {

        roomId = jsonRoom.getString(BussinessConstants.JSON_ROOMID);
        // Same key as roomCreator below, so after construction creator and roomCreator hold the
        // same string.
        creator = jsonRoom.getString(BussinessConstants.JSON_CREATOR);
        roomInfo = jsonRoom.getString(BussinessConstants.JSON_ROOMINFO);
        /**
         * 加入 room类型
         */
        if (jsonRoom.getString("roomType") != null) {
            this.roomType = jsonRoom.getString("roomType");
        }
        /**
         * 房间加入类型
         */
        if (jsonRoom.getString("roomCreatorType") != null) {
            this.roomCreatorType = jsonRoom.getString("roomCreatorType");
        }
        if (jsonRoom.getString("roomCreator") != null) {
            this.roomCreator = jsonRoom.getString("roomCreator");
        }
        /**
         * 最后一次参加的医生姓名
         */
        if (jsonRoom.toString().contains("lastDoctorName")) {
            if (null != jsonRoom.getString("lastDoctorName")) {
                this.lastDoctorName = jsonRoom.getString("lastDoctorName");
            }
        }

        /**
         * 最后一次参加的时间
         */
        if (jsonRoom.getString("lastVideoTime") != null) {
            this.lastVideoTime = jsonRoom.getString("lastVideoTime");
        }
        if (jsonRoom.getString("userName") != null) {
            this.userName = jsonRoom.getString("userName");
        }
        if (jsonRoom.getString("meetingID") != null) {
            this.meetingID = jsonRoom.getString("meetingID");
        }
        // isNull is true both for an absent key and for an explicit JSON null, so either case
        // leaves userSourceType unset instead of throwing.
        if (!jsonRoom.isNull("userSourceType")) {
            if (jsonRoom.getString("userSourceType") != null) {
                this.userSourceType = jsonRoom.getString("userSourceType");
            }
        }

        if (jsonRoom.getString("userID") != null) {
            this.userID = jsonRoom.getString("userID");
        }

        // roomTypeContent is filled from the roomTypeName key, not from a roomTypeContent key, so
        // both fields end up equal.
        if (jsonRoom.getString("roomTypeName") != null) {
            this.roomTypeContent = jsonRoom.getString("roomTypeName");
        }
        if (jsonRoom.getString("roomTypeName") != null) {
            this.roomTypeName = jsonRoom.getString("roomTypeName");
        }
        if (jsonRoom.getString("enterType") != null) {
            this.enterType = jsonRoom.getString("enterType");
        }
        if (jsonRoom.getString("roomOrderType") != null) {
            this.roomOrderType = jsonRoom.getString("roomOrderType");
        }

        // Read with no guard, so patientId and carefulMatter are required keys like roomID.
        this.patientId = jsonRoom.getString("patientId");

        this.carefulMatter = jsonRoom.getString("carefulMatter");
    }

    private String patientId;

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getCarefulMatter() {
        return carefulMatter;
    }

    public void setCarefulMatter(String carefulMatter) {
        this.carefulMatter = carefulMatter;
    }

    private String carefulMatter;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getCreator() {
        return creator;
    }

    /**
     * Only creator changes; the public roomCreator field keeps the value parsed from JSON.
     */
    public void setCreator(String roomCreator) {
        this.creator = roomCreator;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
    }
}
