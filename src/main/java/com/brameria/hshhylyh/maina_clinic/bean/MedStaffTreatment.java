/*
 * Serializable treatment header with id, begin and end times, customer birthday, id, name and sex
 * code, treatment description and id, plus department, doctor and clinic names, all strings.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class MedStaffTreatment implements Serializable{


	private static final long serialVersionUID = 1L;
	public String id;
	public String begintime;
	public String endtime;
	public String customerbirthday;//出生日期
	public String customerid;//客户id
	public String customername;//客户姓名
	public String customersexcode;//性别码值
	public String treatdesc;//描述
	public String treatmentid;//诊疗id
	public String deptname;
	public String doctorname;
	public String clinicname;
	/**
	 * Prints the first nine fields; deptname, doctorname and clinicname are not included.
	 */
	@Override
	public String toString() {
		return "MedStaffTreatment [id=" + id + ", begintime=" + begintime
				+ ", endtime=" + endtime
				+ ", customerbirthday=" + customerbirthday
				+ ", customerid=" + customerid
				+ ", customername=" + customername
				+ ", customersexcode=" + customersexcode
				+ ", treatdesc=" + treatdesc
				+ ", treatmentid=" + treatmentid + "]";
	}
	
}
