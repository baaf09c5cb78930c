/*
 * Serializable detail of a single service visit, carrying customer identity and contact, clinic
 * and homecare names, nurse name and mobile, timing, position and pricing fields. Every field is a
 * string, so price, total and duration are not numbers here and must be parsed by any code that
 * computes with them.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class CustomerDitDetail implements Serializable{
	private static final long serialVersionUID = 1L;
	public String begintime;
	public String customername;
	public String customersexcode;
	public String clinicname;
	public String customerbirthday;
	public String customerid;
	public String customermobile;
	public String codevalue;//状态
	public String duration;
	public String endtime;
	public String homecarename;//医院
	public String iconpath;
	public String nursemobile;
	public String nursename;
	public String phone;
	public String position;
	public String serviceprice;
	public String servicetotal;
	public String servicetype;
	/**
	 * Prints all nineteen fields in declaration order.
	 */
	@Override
	public String toString() {
		return "CustomerDitDetail [begintime=" + begintime
				+ ", customername=" + customername
				+ ", customersexcode=" + customersexcode
				+ ", clinicname=" + clinicname
				+ ", customerbirthday=" + customerbirthday
				+ ", customerid=" + customerid
				+ ", customermobile=" + customermobile
				+ ", codevalue=" + codevalue
				+ ", duration=" + duration
				+ ", endtime=" + endtime
				+ ", homecarename=" + homecarename
				+ ", iconpath=" + iconpath
				+ ", nursemobile=" + nursemobile
				+ ", nursename=" + nursename
				+ ", phone=" + phone
				+ ", position=" + position
				+ ", serviceprice=" + serviceprice
				+ ", servicetotal=" + servicetotal
				+ ", servicetype=" + servicetype + "]";
	}
	
	
}
