/*
 * Response envelope whose data carries two string ids.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

public class HealthExpertInfo {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String id;
        public String userIdStr;
    }
}
