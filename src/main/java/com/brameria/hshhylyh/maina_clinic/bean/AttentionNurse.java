/*
 * Serializable staff profile held as plain strings: ids, address, coordinates, expertise,
 * language, intro, position, several counters and higherid. The coordinates are stored as text, so
 * callers must parse them before using them as numbers.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class AttentionNurse implements Serializable{

	private static final long serialVersionUID = 1L;
	public String name;
	public String accountid;
	public String nurseid;
	public String doctorid;
	public String id;
	public String address;
	public String expertise;
	public String language;
	public String intro;
	public String longitude;
	public String latitude;
	public String position;
	public String interflow;
	public String bespeak;
	public String consult;
	public String average;
	public String director;
	public String higherid;
	/**
	 * The output is labelled Nurse rather than with the class name and leaves out id; codevalue
	 * and interflowid, declared below, are included.
	 */
	@Override
	public String toString() {
		return "Nurse [name=" + name + ", accountid=" + accountid + ", nurseid=" + nurseid
				+ ", doctorid=" + doctorid + ", address=" + address
				+ ", expertise=" + expertise + ", language=" + language
				+ ", intro=" + intro + ", longitude=" + longitude
				+ ", latitude=" + latitude + ", position=" + position
				+ ", interflow=" + interflow + ", bespeak=" + bespeak
				+ ", consult=" + consult + ", average=" + average
				+ ", director=" + director + ", higherid=" + higherid
				+ ", codevalue=" + codevalue + ", interflowid=" + interflowid
				+ "]";
	}
	public String codevalue;//注册途径
	public String interflowid;

}
