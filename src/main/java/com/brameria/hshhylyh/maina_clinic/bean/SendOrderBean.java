/*
 * Serializable order record with the booking, patient and staff fields of
 * NurseNoServiceOrderInfoBean except type and lineCount, plus symptomdesc. Several fields are
 * typed as Object.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and any member
 * change breaks reading older serialized copies.
 */
public class SendOrderBean implements Serializable {

    public String bookedId;// 4328
    public String goodsName;// 经期护理
    public int patientSexcode;// 2
    public String patientName;
    /**
     * An Object field serializes only if the value it holds at runtime is itself Serializable. A
     * String works; another type throws NotSerializableException when the bean is written.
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
    public double profit;// 25.0
    public int goodsPrice;// 25
    public int staffType;// 1
    public Object accountName;// null
    public Object staffMobile;// null
    public String staffName;// null
    public int mark;// 0
    public String frompf;// 2
    public int status;// 20
    public Object statusDes;// null
    public String symptomdesc;

}
