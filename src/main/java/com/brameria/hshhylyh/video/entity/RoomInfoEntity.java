/*
 * Read-only holder for a result code, a message and a nested data block. The fields have no
 * setters and are filled by reflection when the answer is parsed.
 */
package com.brameria.hshhylyh.video.entity;

/**
 * /interrogation/nurse/video/room/init 的应答（Gson 解析）
 */
public class RoomInfoEntity {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Credentials for joining the call room. Any field missing from the answer stays null, or 0
     * for sdkAppID.
     */
    public static class DataBean {
        private String roomID;
        private String userID;
        private String userSign;
        private String privateMapKey;
        private int sdkAppID;

        public String getRoomID() {
            return roomID;
        }

        public String getUserID() {
            return userID;
        }

        public String getUserSign() {
            return userSign;
        }

        public String getPrivateMapKey() {
            return privateMapKey;
        }

        public int getSdkAppID() {
            return sdkAppID;
        }
    }
}
