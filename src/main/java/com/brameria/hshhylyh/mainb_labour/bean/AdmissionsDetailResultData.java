/*
 * The single resultdata record of an admissions-detail reply, filled by fastjson, which matches
 * keys to the same-named public fields.
 */
package com.brameria.hshhylyh.mainb_labour.bean;

import java.io.Serializable;

public class AdmissionsDetailResultData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a plain String, so times, birthday and sex keep the server's text with no
	 * parsing or checking. toString prints every field, including card number and mobile, so
	 * logging this object writes those values out too.
	 */
	public String id;
	public String accountid;
	public String preorderid;
	public String begintime;
	public String endtime;
	public String preordername;
	public String deptname;
	public String cardno;
	public String insurancecomp;
	public String customerbirthday;
	public String customerid;
	public String customername;
	public String customersex;
	public String customermobile;
	public String symptomdesc;
	public String staffname;
	public String clinicname;

	@Override
	public String toString() {
		return "AdmissionsDetailResultData [id=" + id + ", accountid=" + accountid + ", preorderid=" + preorderid + ", begintime=" + begintime
				+ ", endtime=" + endtime + ", preordername=" + preordername + ", deptname=" + deptname + ", cardno=" + cardno + ", insurancecomp="
				+ insurancecomp + ", customerbirthday=" + customerbirthday + ", customerid=" + customerid + ", customername=" + customername
				+ ", customersex=" + customersex + ", customermobile=" + customermobile + ", symptomdesc=" + symptomdesc + ", staffname=" + staffname
				+ ", clinicname=" + clinicname + "]";
	}
}
