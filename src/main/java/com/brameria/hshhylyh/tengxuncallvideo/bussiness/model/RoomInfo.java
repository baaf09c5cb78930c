/*
 * Holds one room parsed from a JSON object: its ID, creator, info text, type and member user IDs.
 * The JSON keys and the default room type come from BussinessConstants. Everything is read once in
 * the constructor.
 */
package com.brameria.hshhylyh.tengxuncallvideo.bussiness.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Module:   RoomInfo
 * <p>
 * function: 房间信息结构（room_service /get_room_list 的 rooms 数组元素）
 */
public class RoomInfo {

    private String roomId;
    private String creator;
    private String roomInfo;
    private String roomType;
    /**
     * Starts empty, so getMembers returns an empty list when the JSON has no members array.
     */
    private List<String> members = new ArrayList<>();

    /**
     * roomID and roomCreator are required; the other keys may be absent.
     */
    public RoomInfo(JSONObject jsonRoom) throws JSONException {
        roomId = jsonRoom.getString(BussinessConstants.JSON_ROOMID);
        creator = jsonRoom.getString(BussinessConstants.JSON_CREATOR);
        roomInfo = jsonRoom.optString(BussinessConstants.JSON_ROOMINFO, "");
        // A missing room type takes the module's default ROOM_TYPE instead of "".
        roomType = jsonRoom.optString(BussinessConstants.JSON_ROOMTYPE, BussinessConstants.ROOM_TYPE);
        JSONArray jsonMembers = jsonRoom.optJSONArray(BussinessConstants.JSON_MEMBERS);
        if (jsonMembers != null) {
            for (int i = 0; i < jsonMembers.length(); i++) {
                // Members may be objects or plain strings. For example, [{"userID":"a"},"b"] gives
                // [a, b], and an object without the user ID key adds "".
                JSONObject member = jsonMembers.optJSONObject(i);
                if (member != null) {
                    members.add(member.optString(BussinessConstants.JSON_USERID));
                } else {
                    members.add(jsonMembers.optString(i));
                }
            }
        }
    }

    public String getRoomId() {
        return roomId;
    }

    public String getCreator() {
        return creator;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public String getRoomType() {
        return roomType;
    }

    public List<String> getMembers() {
        return members;
    }
}
