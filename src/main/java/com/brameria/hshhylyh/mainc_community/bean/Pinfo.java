/*
 * Plain holder of a person's profile fields, all strings that start empty rather than null, so
 * readers can use them without null checks.
 */
package com.brameria.hshhylyh.mainc_community.bean;

public class Pinfo
{
	public String accountid = "";

	public String address = "";

	public String age = "";

	public String email = "";

	public String name = "";

	public String prof = "";

	public String sexcode = "";

	public String comment = "";

	public String userhead = "";

	public String usermobile = "";

	public String username = "";

	public String userstatus = "";

	public String stafftype = "";

	/**
	 * Builds a one-line debug text of the fields under the label GetInfoResponse; name and
	 * stafftype are not included.
	 */
	@Override
	public String toString()
	{
		return "GetInfoResponse [accountid=" + accountid + ", address="
				+ address + ", age=" + age + ", email=" + email + ", prof="
				+ prof + ", sexcode=" + sexcode + ", comment=" + comment
				+ ", userhead=" + userhead + ", usermobile=" + usermobile
				+ ", username=" + username + ", userstatus=" + userstatus + "]";
	}
}
