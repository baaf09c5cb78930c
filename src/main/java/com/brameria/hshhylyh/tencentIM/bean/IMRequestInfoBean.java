/*
 * Response holder for patient details in a consultation. It has code and message at the top level
 * and a DataBean with the patient's name, sex code, age, condition text, image URLs and the
 * account and staff ids. Values are kept exactly as received: sex stays a code and age a string,
 * so no conversion or validation happens here.
 */
package com.brameria.hshhylyh.tencentIM.bean;

import java.util.List;

/**
 * 图文咨询的患者详情（patc/consultationReport/patient/detail）的应答
 */
public class IMRequestInfoBean {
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
        private String patientName;
        /**
         * 性别编码
         */
        private String patientSex;
        /**
         * Age is a string rather than a number, so it must be parsed before any arithmetic.
         */
        private String patientAge;
        /**
         * 病情描述
         */
        private String detail;
        /**
         * Null until set; the setter keeps the list it is given, so later changes to that list
         * show through the getter.
         */
        private List<String> imgUrls;
        private String accountid;
        /**
         * staffId and staffType are separate strings, and nothing here checks that they belong
         * together.
         */
        private String staffId;
        private String staffType;

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public void setPatientSex(String patientSex) {
            this.patientSex = patientSex;
        }

        public String getPatientAge() {
            return patientAge;
        }

        public void setPatientAge(String patientAge) {
            this.patientAge = patientAge;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public List<String> getImgUrls() {
            return imgUrls;
        }

        public void setImgUrls(List<String> imgUrls) {
            this.imgUrls = imgUrls;
        }

        public String getAccountid() {
            return accountid;
        }

        public void setAccountid(String accountid) {
            this.accountid = accountid;
        }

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
    }
}
