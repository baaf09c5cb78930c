/*
 * Holds one nurse profile as public text fields, covering identity, location, practice details and
 * display data, so numbers such as coordinates and the average are strings that callers parse.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class Nurse implements Serializable {
	/**
	 * Fixed serialization version; changing it stops previously serialized nurse records from
	 * being read back.
	 */
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public String accountid;
	public String nurseid;
	public String doctorid;
	public String address;
	public String expertise;
	public String language;
	public String intro;
	public String longitude;//经度
	public String latitude;//纬度
	public String position;
	public String interflow;
	public String bespeak;
	public String consult;
	public String average;
	public String director;
	/**
	 * Text id, set together with director, that links this nurse to another record; nothing here
	 * checks that it points to one.
	 */
	public String higherid;
	public String codevalue;
	public String interflowid;
	public String prof;
	public String vclinicname;
	public String iconpath;
	public String deptname;
	public String head;
	
	@Override
	public String toString() {
		// Builds a one-line debug string by concatenation; null fields appear as the text null.
		return "Nurse [name=" + name + ", accountid=" + accountid
				+ ", nurseid=" + nurseid + ", doctorid=" + doctorid
				+ ", address=" + address + ", expertise=" + expertise
				+ ", language=" + language + ", intro=" + intro
				+ ", longitude=" + longitude + ", latitude=" + latitude
				+ ", position=" + position + ", interflow=" + interflow
				+ ", bespeak=" + bespeak + ", consult=" + consult
				+ ", average=" + average + ", director=" + director
				+ ", higherid=" + higherid + ", codevalue=" + codevalue
				+ ", interflowid=" + interflowid + "]";
	}
	
	

}
