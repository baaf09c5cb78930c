/*
 * Serializable snapshot of one booked order for a nurse, mixing patient, booking-time and staff
 * details. Times and age stay strings, while price, profit and status codes are numeric.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 描述:护士未service订单信息
 *
 */
public class NurseNoServiceOrderInfoBean implements Serializable{

	private static final long serialVersionUID = 1118542683619737252L;
	public String bookedId;// 4328
	public String goodsName;// 经期护理
	public int patientSexcode;// 2
	public String patientName;
	public String patientPhone;
	public String bookedAddress;
	public String city;
	public String patientBirthday;
	public String bookedEndTime;// 2016-03-09 02:00:00
	public String age;// 42
	public String bookedBeginTime;// 2016-03-08 23:00:00
	public String bookedAddressDetail;
	public String createTime;// 2016-03-06 15:06:09
	public String dateStr;// 3月9号 01:00-02:00
	/**
	 * profit is a double and goodsPrice an int, so a fractional profit is kept but the price is
	 * whole units only.
	 */
	public double profit;// 25.0
	public int goodsPrice;// 25
	public int staffType;// 1
	public String accountName;// null
	public String staffMobile;// null
	public String staffName;// null
	public int mark;// 0
	public String frompf;// 2
	public int status;// 20
	public String statusDes;// null
	/***
	 * 消息类型,1:催单提醒
	 */
	public Integer type;
	/**
	 * Set to -1 on every new instance. Java deserialization does not run the field initialisers of
	 * a Serializable class, so a restored object holds the serialized value instead.
	 */
	public int lineCount = -1;



}
