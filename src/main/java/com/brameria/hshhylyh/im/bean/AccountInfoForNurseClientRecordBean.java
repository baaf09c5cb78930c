/*
 * Serializable visit record with measurements (pressure split into low and high, pulse, breath,
 * body heat, blood sugar), free-text complaint and comment, and create and update times, all held
 * as strings.
 */
package com.brameria.hshhylyh.im.bean;

import java.io.Serializable;

public class AccountInfoForNurseClientRecordBean implements Serializable{
	/**
	 * 护士针对于客户进行的记录
	 */
	private static final long serialVersionUID = -5690875824284820847L;
	public String homecarename;
	public String customername;
	public String nurseid;
	public String customerid;
	/**
	 * Low and high pressure are separate strings; nothing here ties them together or checks that
	 * low stays below high.
	 */
	public String lowpressure;
	public String pulse;
	public String breath;
	public String bodyheat;
	public String bloodsugar;
	public String sexcode;
	public String unfinishresean;
	public String highpressure;
	public String createtime;
	public String complaint;
	public String comment;
	public String patientid;
	public String note;
	public String id;
	public String updatetime;
	public String age;
	@Override
	public String toString() {
		// Leaves out id, updatetime and age; every other field appears.
		return "AccountInfoForNurseClientRecordBean [homecarename=" + homecarename
				+ ", customername=" + customername + ", nurseid=" + nurseid
				+ ", customerid=" + customerid + ", lowpressure="
				+ lowpressure + ", pulse=" + pulse + ", breath=" + breath
				+ ", bodyheat=" + bodyheat + ", bloodsugar=" + bloodsugar
				+ ", sexcode=" + sexcode + ", unfinishresean=" + unfinishresean
				+ ", highpressure=" + highpressure + ", createtime="
				+ createtime + ", complaint=" + complaint + ", comment="
				+ comment + ", patientid=" + patientid + ", note=" + note + "]";
	}
	
}
