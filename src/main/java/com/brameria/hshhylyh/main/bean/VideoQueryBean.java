/*
 * Models a response envelope with an integer code, a message and one nested DataBean of mostly
 * String and int fields. It has no logic or accessors, so anything that fills or reads it works
 * directly on these public field names.
 */
package com.brameria.hshhylyh.main.bean;

public class VideoQueryBean {

    public int code;
    public DataBean data;
    public String message;

    /**
     * Flat record with no validation or derived values. Ints left unset stay 0 and strings left
     * unset stay null, so readers must treat 0 and null as "not provided" rather than as real
     * values.
     */
    public static class DataBean {

        public String accountid;
        public String areaManager;
        public String city;
        public String clinicid;
        public String comment;
        public String education;
        public String higherid;
        public String hosid;
        public String istrue;
        public String position;
        public String prefessionalId;
        public String checkoperator;
        public String credo;
        public String deptid;
        public int id;
        public String operator;
        public String prof;
        public int source;
        public String staffid;
        public int status;
        public String checktime;
        public String createtime;
        public String updatetime;

        /**
         * These fields follow the same plain pattern; none depends on another, and adding or
         * renaming one changes the names any mapping must match.
         */
        public String qrcodeLink;
        public int mapstatus;
        public String managers;
        public String deptMobile;
        public String subjectType;
        public String videoEmrStyle;
        public String serverType;
        public int isfirst;

        public String hospital;
        public String isopenpushservice;
        public String remark;
        public int isvideo;


        public int stafftype;
        public String isvisit;
        public String isparttime;
        public String qrcode;
        public int isFamous;
        public String rejecttime;
        public String rejectoperator;
        public String rejectnote;
        public String district;
        public String checknote;
        public String province;
    }
}
