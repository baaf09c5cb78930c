/*
 * Response holder for a consultation record looked up by order code. It has code and message at
 * the top level and a DataBean with the record id, the owning account, the doctor-side status and
 * the consultation deadline. Every DataBean field is a string, so any date or status handling
 * happens in the caller.
 */
package com.brameria.hshhylyh.tencentIM.bean;

/**
 * 按订单号查询的图文咨询记录（getConsultationReportByOrderCode）的应答
 */
public class IMRequestBean {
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * 咨询记录id
         */
        private String id;
        private String userAccountid;
        /**
         * 医生端订单状态
         */
        private String doctorsStatus;
        /**
         * 问诊截止时间 yyyy-MM-dd HH:mm:ss
         */
        private String clinicExpirationTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserAccountid() {
            return userAccountid;
        }

        public void setUserAccountid(String userAccountid) {
            this.userAccountid = userAccountid;
        }

        public String getDoctorsStatus() {
            return doctorsStatus;
        }

        public void setDoctorsStatus(String doctorsStatus) {
            this.doctorsStatus = doctorsStatus;
        }

        /**
         * Returns the raw string in the format noted on the field; it is not parsed here, so an
         * empty or malformed value reaches the caller unchanged.
         */
        public String getClinicExpirationTime() {
            return clinicExpirationTime;
        }

        /**
         * Stored exactly as given, with no check against the documented format.
         */
        public void setClinicExpirationTime(String clinicExpirationTime) {
            this.clinicExpirationTime = clinicExpirationTime;
        }
    }
}
