/*
 * Plain Serializable record whose public String fields are filled by name from the parsed data.
 * Every field is text, including id and staffid, and any field absent from the data stays null.
 * toString prints all thirteen fields in declaration order.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 我的诊所 (getPrdProductVclinic) as a list row: the same fields as ClinicManage, bound by fastjson from
 * "resultdata" in PrdProductClinicParser.
 */
public class PrdProductClinic implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
	public String logo;
	public String name;
	public String area;
	public String province;
	public String city;
	public String district;
	public String address;
	public String intro;
	public String backgroundpic;
	public String pictype;
	public String staffid;
	public String clinicexpertise;

	@Override
	public String toString() {
		return "PrdProductClinic [id=" + id + ", logo=" + logo + ", name=" + name
				+ ", area=" + area + ", province=" + province
				+ ", city=" + city + ", district=" + district
				+ ", address=" + address + ", intro=" + intro
				+ ", backgroundpic=" + backgroundpic + ", pictype=" + pictype
				+ ", staffid=" + staffid
				+ ", clinicexpertise=" + clinicexpertise + "]";
	}
}
