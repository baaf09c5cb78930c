/*
 * Holds one selectable member of a medical team as text fields, plus a selection flag, so a list
 * of members can track which entries the user has picked while keeping the profile fields that are
 * shown alongside.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class MedicalTeamMember implements Serializable {
	/**
	 * Fixed serialization version; changing it stops previously serialized members from being read
	 * back.
	 */
	private static final long serialVersionUID = 1L;
	public String name;
	public String accountid;
	public String nurseid;
	public String doctorid;
	public String head;
	public String address;
	public String deptname;

	public String expertise;
	public String language;
	public String intro;
	/** 经度*/
	public String longitude;
	/** 纬度*/
	public String latitude;
	public String position;
	public String interflow;
	public String bespeak;
	public String consult;
	public String average;
	public String codevalue;
	
	/** 是否选中*/
	public boolean isSelected;
	@Override
	public String toString() {
		// Includes the selection flag, so two copies of the same member differ in their printed
		// form when only one is selected.
		return "MedicalTeamMember [name=" + name + ", accountid=" + accountid
				+ ", nurseid=" + nurseid + ", doctorid=" + doctorid + ", head="
				+ head + ", address=" + address + ", deptname=" + deptname
				+ ", expertise=" + expertise + ", language=" + language
				+ ", intro=" + intro + ", longitude=" + longitude
				+ ", latitude=" + latitude + ", position=" + position
				+ ", interflow=" + interflow + ", bespeak=" + bespeak
				+ ", consult=" + consult + ", average=" + average
				+ ", codevalue=" + codevalue + ", isSelected=" + isSelected
				+ "]";
	}

}
