/*
 * Holds one nurse director profile as text fields, including contact details (email and mobile)
 * besides the profile and location fields, all serializable.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class NurseDirector implements Serializable {
	/**
	 * Fixed serialization version; changing it stops previously serialized director records from
	 * being read back.
	 */
	private static final long serialVersionUID = 1L;
	public String name;
	public String accountid;
	public String nurseid;
	public String address;
	public String expertise;
	public String language;
	public String intro;
	public String email;
	public String mobile;
	public String codevalue;
	public String longitude;//经度
	public String latitude;//纬度
	public String position;
	public String interflow;
	public String bespeak;
	public String consult;
	public String average;
	public String prof;
	public String head;
	
	@Override
	public String toString() {
		// Concatenates fields into one debug line, so the contact values end up in any log that
		// prints this object.
		return "NurseDirector [name=" + name + ", accountid=" + accountid
				+ ", nurseid=" + nurseid + ", address=" + address
				+ ", expertise=" + expertise + ", language=" + language
				+ ", intro=" + intro + ", email=" + email + ", mobile="
				+ mobile + ", codevalue=" + codevalue + ", longitude="
				+ longitude + ", latitude=" + latitude + ", position="
				+ position + ", interflow=" + interflow + ", bespeak="
				+ bespeak + ", consult=" + consult + ", average=" + average
				+ ", prof=" + prof + "]";
	}

}
