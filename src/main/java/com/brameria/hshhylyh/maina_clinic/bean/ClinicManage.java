/*
 * Serializable clinic record holding id, logo and backgroundpic references, name, a location split
 * into area, province, city, district and address, plus intro, pictype, staffid and
 * clinicexpertise, all strings.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class ClinicManage implements Serializable{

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
	/**
	 * Prints all thirteen fields in declaration order.
	 */
	@Override
	public String toString() {
		return "ClinicManage [id=" + id + ", logo=" + logo + ", name=" + name
				+ ", area=" + area + ", province=" + province
				+ ", city=" + city + ", district=" + district
				+ ", address=" + address + ", intro=" + intro
				+ ", backgroundpic=" + backgroundpic + ", pictype=" + pictype
				+ ", staffid=" + staffid
				+ ", clinicexpertise=" + clinicexpertise + "]";
	}
	
}
