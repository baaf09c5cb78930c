/*
 * Holds a registration response in three layers: an outer code and message, then a data object
 * with its own code, message, staff id and account id, then two nested records. ResultdataBean
 * carries the account record with device, channel and invite fields, and ResultBean carries the
 * staff profile. Every class is Serializable, so the whole response can be passed on as one object
 * graph.
 */
package com.brameria.hshhylyh.main.bean;

import java.io.Serializable;

public class RegisterInfoBean implements Serializable{

    public int     code;
    public DataBean data;
    public String  message;

    public static class DataBean implements Serializable{

        public ResultBean result;
        /**
         * The data layer repeats code and message, so the outer result and the inner result are
         * read separately.
         */
        public int code;
        public String message;
        public String staffid;
        /**
         * accountid appears here, in resultdata and in result. They are separate fields, and
         * nothing here keeps them equal.
         */
        public String accountid;
        /**
         * resultdata and result are separate records; if the response leaves either one out, that
         * field stays null.
         */
        public ResultdataBean resultdata;

        public static class ResultdataBean implements Serializable {

            public String createtime;
            /**
             * Fields typed Object keep whatever value they receive, so a reader must check or cast
             * them before use.
             */
            public Object customaccount;
            public Object customservice;
            public String id;
            public String mobile;
            public String name;
            public String oasisid;
            public String password;
            /**
             * This record spells the field stafftype, while ResultBean spells it staffType; both
             * are int.
             */
            public int stafftype;
            public int status;
            public String updatetime;
            public String appkey;
            public String imei;
            public String channel;
            public String appversion;
            public String accountid;
            public String invitercode;
            public String captcha;
            public String invitemobile;
            public String os;
            public String osversion;
            public Object protocolver;
            public Object qrcodepath;
            public Object rejectnote;
            public Object comment;
            public Object crcstring;
            public Object atAccountType;
            public String captfailtime;
            public String head;
        }

        /**
         * Most profile fields are Object. The String fields are accountid, clinicid, ctime,
         * deptMobile, deptid, hospital, name, phone, prof, staffId, utime and workdate, and
         * staffType and status are int.
         */
        public static class ResultBean implements Serializable{
            public String  accountid;
            public Object  addType;
            public Object  address;
            public Object  age;
            public Object  areaManager;
            public Object  attitudeType;
            public Object  average;
            public Object  bespeak;
            public Object  birthday;
            public Object  bookPrice;
            public Object  bookStatus;
            public Object  city;
            public String  clinicid;
            public Object  consult;
            public Object  credo;
            public String  ctime;
            public String  deptMobile;
            public String  deptid;
            public Object  district;
            public Object  education;
            public Object  email;
            public Object  expertise;
            public Object  head;
            public Object  higherid;
            public Object  hosid;
            public String  hospital;
            public Object  identity;
            public Object  interflow;
            public Object  introduction;
            public Object  isFamilyHealth;
            public Object  isFamous;
            public Object  isFirst;
            public Object  isOutpatient;
            public Object  isParttime;
            public Object  isPrivateDoctor;
            public Object  isPush;
            public Object  isShowOnMap;
            public Object  isTelconsult;
            public Object  isTrue;
            public Object  isVideo;
            public Object  isVisit;
            public Object  language;
            public Object  latitude;
            public Object  longitude;
            public Object  managers;
            public Object  medeffect;
            public String  name;
            public String  phone;
            public Object  phoneCallRank;
            public Object  position;
            public Object  prefessionalId;
            public String  prof;
            public Object  province;
            public Object  qrcode;
            public Object  qrcodeLink;
            public Object  rank;
            public Object  serverType;
            public Object  sexcode;
            public String  staffId;
            public int     staffType;
            public int     status;
            public Object  subType;
            public Object  subjectType;
            public String  utime;
            public Object  videoEmrStyle;
            public String  workdate;
        }
    }
}
