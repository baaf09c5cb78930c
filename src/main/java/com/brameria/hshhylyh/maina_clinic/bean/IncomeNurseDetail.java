/*
 * Serializable nurse income record combining visit fields (times, customer, duration, price,
 * total, describes) with income fields (incometime, earnings, daybook, patientname, homecarename),
 * all strings.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class IncomeNurseDetail implements Serializable{

	private static final long serialVersionUID = 1L;
	public String begintime;
	public String endtime;
	public String codevalue;
	public String customername;
	public String customermobile;
	public String duration;
	public String serviceprice;
	public String servicetotal;
	public String describes;
	public String incometime;
	public String earnings;
	public String daybook;
	public String patientname;
	public String homecarename;
	/**
	 * Only the nine visit fields are printed; the five income fields declared after describes are
	 * left out.
	 */
	@Override
	public String toString() {
		return "IncomeNurseDetail [begintime=" + begintime
				+ ", endtime=" + endtime
				+ ", codevalue=" + codevalue
				+ ", customername=" + customername
				+ ", customermobile=" + customermobile
				+ ", duration=" + duration
				+ ", serviceprice=" + serviceprice
				+ ", servicetotal=" + servicetotal
				+ ", describes=" + describes + "]";
	}
	
}
