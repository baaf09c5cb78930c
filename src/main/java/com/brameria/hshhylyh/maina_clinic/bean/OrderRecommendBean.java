/*
 * Plain order holder with the same field names as the nurse order bean, but not serializable.
 * Several fields are typed as Object, and profit is a nullable Double.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

public class OrderRecommendBean {

    public String bookedId;// 4328
    public String buyType;



    public String goodsName;// 经期护理
    public int patientSexcode;// 2
    public String patientName;
    /**
     * Object-typed fields accept whatever value is assigned, so readers must check the runtime
     * type before casting to String.
     */
    public Object patientPhone;
    public String bookedAddress;
    public String city;
    public String patientBirthday;
    public String bookedEndTime;// 2016-03-09 02:00:00
    public String age;// 42
    public String bookedBeginTime;// 2016-03-08 23:00:00
    public Object bookedAddressDetail;
    public String createTime;// 2016-03-06 15:06:09
    public String dateStr;// 3月9号 01:00-02:00
    /**
     * A Double rather than a double, so it can be null, and unboxing a null value throws
     * NullPointerException.
     */
    public Double profit;// 25
    public int goodsPrice;// 25
    public int staffType;// 1
    public Object accountName;// null
    public Object staffMobile;// null
    public Object staffName;// null
    public int mark;// 0
    public String frompf;// 2
    public int status;// 20
    public Object statusDes;// null
    /***
     * 消息类型,1:催单提醒
     */
    public Integer type;
    /**
     * Starts at -1 on each new instance.
     */
    public int lineCount = -1;



}
