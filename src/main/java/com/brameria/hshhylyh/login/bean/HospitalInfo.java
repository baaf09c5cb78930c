package com.brameria.hshhylyh.login.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any field change alters the derived one.
 */
public class HospitalInfo implements Serializable{

	public	String clinicid;//诊所ID
	public	String prof;//医生职称
	public	String name;//姓名
	public	String yearstr;
	public	String workyears;//执业年限
	public	String hospital;//诊所名字
	public	String deptid;//科室id
	public	String deptmobile;//诊所电话
	public	String profname;//医生职称名字
	public	String comment;//备注
	public	String deptName;//科室名字
	
	
}
