/*
 * One entry of the resultdata array that NurseRecordParser maps to a list, filled by fastjson,
 * which matches keys to the same-named public fields.
 */
package com.brameria.hshhylyh.mainb_labour.bean;

import java.io.Serializable;

public class NurseRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Prices, totals, money amounts and duration are all kept as Strings, so any arithmetic needs
	 * a conversion first, and a value the server leaves out stays null.
	 */
	public String id;
	public String begintime;
	public String customerid;
	public String endtime;
	public String clinicname;
	public String customersex;
	public String duration;
	public String customerbirthday;
	public String homecarename;
	public String introduce;
	public String serviceid;
	public String serviceprice;
	public String servicetotal;
	public String bookedid;
	public String codevalue;
	public String payment;
	public String describes;
	public String phone;
	public String nursename;
	public String relevancyid;
	public String customername;
	public String receipttype;
	public String chargemoney;
	public String actualmoney;
	public String orderid;
	public String iconpath;

	/**
	 * The only non-String field, so it defaults to false when nothing sets it; toString prints it
	 * between relevancyid and customername rather than in field order.
	 */
	public boolean isBegin;

	@Override
	public String toString() {
		return "NurseRecord [id=" + id + ", begintime=" + begintime + ", customerid=" + customerid + ", endtime=" + endtime + ", clinicname=" + clinicname
				+ ", customersex=" + customersex + ", duration=" + duration + ", customerbirthday=" + customerbirthday + ", homecarename=" + homecarename
				+ ", introduce=" + introduce + ", serviceid=" + serviceid + ", serviceprice=" + serviceprice + ", servicetotal=" + servicetotal
				+ ", bookedid=" + bookedid + ", codevalue=" + codevalue + ", payment=" + payment + ", describes=" + describes + ", phone=" + phone
				+ ", nursename=" + nursename + ", relevancyid=" + relevancyid + ", isBegin=" + isBegin + ", customername=" + customername + ", receipttype="
				+ receipttype + ", chargemoney=" + chargemoney + ", actualmoney=" + actualmoney + ", orderid=" + orderid + ", iconpath=" + iconpath + "]";
	}

}
