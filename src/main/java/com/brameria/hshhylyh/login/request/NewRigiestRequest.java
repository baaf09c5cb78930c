/*
 * Registration request carrying name, mobile, hospital, staff type, department, work date,
 * profession, clinic, province and city as strings, all set by the constructor.
 */
package com.brameria.hshhylyh.login.request;

import com.brameria.hshhylyh.request.BaseRequest;

public class NewRigiestRequest extends BaseRequest {

	public String name;
	public String mobile;
	public String hospital;
	public String stafftype;
	public String deptid;
	public String  workdate;
	public String  prof;
	public String  clinicid;
	public String province;
	public  String  city;


  	/**
  	 * The last two parameters are city then province, the reverse of the field order, so callers
  	 * must pass them in that order.
  	 */
  	public NewRigiestRequest(String name, String mobile, String hospital, String stafftype,
							 String deptid, String workdate, String prof, String clinicid,
							 String city,  String province) {

		super();
		this.name = name;
		this.mobile = mobile;
		this.hospital = hospital;
		this.stafftype = stafftype;
		this.deptid = deptid;
		this.workdate = workdate;
		this.prof = prof;
		this.clinicid = clinicid;
		this.city = city;
		this.province = province;
	}



}
