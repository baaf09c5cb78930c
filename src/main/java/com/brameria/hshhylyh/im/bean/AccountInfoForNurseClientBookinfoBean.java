/*
 * Serializable record of one booking as the nurse client sees it: customer, address, status, start
 * time, contact number and location. Every value is a public string.
 */
package com.brameria.hshhylyh.im.bean;

import java.io.Serializable;

public class AccountInfoForNurseClientBookinfoBean implements Serializable{
	private static final long serialVersionUID = -5222799081550820253L;
	public String homecarename;
	public String customername;
	public String bookaddress;
	public String status;
	public String customerid;
	public String preorderid;
	public String bookedid;
	public String sexcode;
	public String begintime;
	public String ecmobile;
	public String age;
	/**
	 * Distance, longitude and latitude are strings, so any arithmetic needs a parse first; nothing
	 * here guards against null or non-numeric text.
	 */
	public String distance;
	public String longitude;
	public String latitude;
	@Override
	public String toString() {
		// Lists every declared field in declaration order.
		return "AccountInfoForNurseClientBookinfoBean [homecarename=" + homecarename
				+ ", customername=" + customername + ", bookaddress="
				+ bookaddress + ", status=" + status + ", customerid="
				+ customerid + ", preorderid=" + preorderid + ", bookedid="
				+ bookedid + ", sexcode=" + sexcode + ", begintime="
				+ begintime + ", ecmobile=" + ecmobile + ", age=" + age
				+ ", distance=" + distance + ", longitude=" + longitude
				+ ", latitude=" + latitude + "]";
	}
	
	
}
