/*
 * Holds an account profile response: a numeric code, a message, and a data object with the staff
 * member's personal, location, practice, rating and service fields. Every class here is
 * Serializable, so the whole profile can be written as one object graph, including its list of
 * clinic and department schedule entries.
 */
package com.brameria.hshhylyh.main.bean;

import java.io.Serializable;
import java.util.List;

public class AccountAllInfo implements Serializable{

    public int code;
    public DataBean data;
    public String message;

    /**
     * Most fields are strings, even numeric or flag-like ones such as latitude, is_video_doctor
     * and workyears. Only level, point, status, staffType, favorableRate, isHighQuality,
     * serverNumber, serverPersonNumber, isInvalid and isFamous are int.
     */
    public static class DataBean implements Serializable {

        public String address;
        public String area_manager;
        public String attitudetype;
        public String average;
        public String bespeak;
        public String birthday;
        public String bookprice;
        public String cert_valid_date;
        public String city;
        public String cityStr;
        public String clinicid;
        public String comment;
        public String comprehensiveHeatDegree;
        public List<String> expertiseIds;
        public String consult;
        public String credentialid;
        public String credo;
        public String deptName;
        public String deptid;
        public String deptmobile;
        public String note;
        public String distance;
        public String district;
        public String districtStr;
        public String education;
        public String email;
        public String expertise;
        public String head;
        public String hosid;
        public String hospital;
        public String id;
        public String identity;
        public String interflow;
        public String intro;
        public String is_private_doctor;
        /**
         * is_video_doctor and isVideoDoctor are separate fields, and each holds its own value.
         */
        public String is_video_doctor;
        public String isfamilyhealth;
        public String isfirst;
        public Object isInvitation;
        public String isTrue;
        public String isopenpushservice;
        public String isoutpatient;
        public String isparttime;
        public String istelconsult;
        public String language;
        public String latitude;
        public int level;
        public String levelName;
        public String longitude;
        public String managers;
        public String mapstatus;
        public String medeffect;
        public String mobile;
        public String name;
        public String nickName;
        public String nursestatus;
        public String oasisid;
        public String phonecallrank;
        public int point;
        public String position;
        public String prefessionalid;
        public String prof;
        public String profName;
        public String province;
        public String provinceStr;
        public String qrcode;
        public  String qrcodelink;
        public String remark;
        public String sexcode;
        public String staffid;
        public int status;
        public String subjecttype;
        public String type;
        public String visit;
        public String workdate;
        public String workyears;
        public int staffType;
        public String rank;
        /**
         * The wildcard element type lets callers read entries only as Object.
         */
        public List<?> docServerDirectoryModels;
        public String isVideoDoctor;
        public String accountid;
        public int favorableRate;
        /**
         * Java already gives an unset int field 0, so the initializer only makes that default
         * explicit here.
         */
        public int isHighQuality = 0;
        /**
         * ZhiYeDDadapter displays the entries of this list, showing clinicName and deptName on
         * each row.
         */
        public List<ScheduleBean> scheduleClinicDepts;
        public String activityDegree;
        public String parttime;
        public int serverNumber;
        public int serverPersonNumber;
        public String serviceSatisfaction;
        public String serverType;
        public int isInvalid;
        public int isFamous;


        /**
         * Pairs a clinic with a department, each given as an id and a display name.
         */
        public static class ScheduleBean implements Serializable{
            public String clinicId;
            public String clinicName;
            public String deptId;
            public String deptName;
        }
    }
}
