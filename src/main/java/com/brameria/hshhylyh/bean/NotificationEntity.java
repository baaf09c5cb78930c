/*
 * Data holder for the video-message notification switch answer, with private fields read and
 * written through getters and setters. The nested data object carries the staff id, the staff type
 * and the on/off status.
 */
package com.brameria.hshhylyh.bean;

/**
 * 视频问诊消息通知开关（/interrogation/staffVideoMessage/getStaffVideoMessage 的返回）
 */
public class NotificationEntity {

    /**
     * code : 0
     * data : {"staffId":"","staffType":"","status":1}
     * message :
     */

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Null when the answer carried no data object.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested data object. status defaults to 0 when the answer omits it, and 0 reads as off.
     */
    public static class DataBean {
        private String staffId;
        private String staffType;
        /**
         * 1 开启，其它 关闭
         */
        private int status;

        public String getStaffId() {
            return staffId;
        }

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        public String getStaffType() {
            return staffType;
        }

        public void setStaffType(String staffType) {
            this.staffType = staffType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
