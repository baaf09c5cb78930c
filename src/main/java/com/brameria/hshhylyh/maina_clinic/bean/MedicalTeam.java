/*
 * Holds one medical team record as public text fields with no validation, so values such as the
 * coordinates, counts and average arrive and stay as strings that callers must parse themselves.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class MedicalTeam implements Serializable {
	/**
	 * Fixed serialization version; changing it stops previously serialized team records from being
	 * read back into this class.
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
	public String codevalue;
	public String director;
	public String head;

	@Override
	public String toString() {
		// Builds a one-line debug string by concatenation; any field still null is printed as the
		// text null instead of failing.
		return "MedicalTeam [id=" + id + ", name=" + name + ", accountid="
				+ accountid + ", nurseid=" + nurseid + ", doctorid=" + doctorid
				+ ", address=" + address + ", expertise=" + expertise
				+ ", language=" + language + ", intro=" + intro + ", longitude="
				+ longitude + ", latitude=" + latitude + ", position="
				+ position + ", interflow=" + interflow + ", bespeak="
				+ bespeak + ", consult=" + consult + ", average=" + average
				+ ", codevalue=" + codevalue + "]";
	}
}
