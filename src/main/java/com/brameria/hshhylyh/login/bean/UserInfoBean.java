/*
 * A plain data holder for the staff member returned by login. The identifiers accountid, deptid,
 * clinicid and staffid are strings, while sexcode, status, stafftype, isVideoDoctor and isparttime
 * are ints. There are no checks, so an absent string field reads as null and an absent numeric
 * field reads as 0. A real value of 0 therefore cannot be told apart from a missing one.
 */
package com.brameria.hshhylyh.login.bean;

/**
 * 登录返回的医护人员信息 (data.result of the login answer; NewPersonInfoParser copies it into UserInfo).
 * The numeric codes come as numbers, as in AccountInfoBean.
 */
public class UserInfoBean {

	private String accountid;
	private String deptid;
	private String clinicid;
	private String name;
	/**
	 * Kept as an int code, and this class gives no meaning to its values.
	 */
	private int sexcode;
	private String mobile;
	private String expertise;
	private String identity;
	private String prof;
	/**
	 * Stored as received, and nothing here limits it to a set of values.
	 */
	private int status;
	private String hospital;
	private String staffid;
	private int stafftype;
	/**
	 * An int flag rather than a boolean, so readers decide which values count as set, since this
	 * class does not map them.
	 */
	private int isVideoDoctor;
	/**
	 * Also an int flag, read the same way as isVideoDoctor.
	 */
	private int isparttime;

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getDeptid() {
		return deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public String getClinicid() {
		return clinicid;
	}

	public void setClinicid(String clinicid) {
		this.clinicid = clinicid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSexcode() {
		return sexcode;
	}

	public void setSexcode(int sexcode) {
		this.sexcode = sexcode;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getExpertise() {
		return expertise;
	}

	public void setExpertise(String expertise) {
		this.expertise = expertise;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getProf() {
		return prof;
	}

	public void setProf(String prof) {
		this.prof = prof;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getStaffid() {
		return staffid;
	}

	public void setStaffid(String staffid) {
		this.staffid = staffid;
	}

	public int getStafftype() {
		return stafftype;
	}

	public void setStafftype(int stafftype) {
		this.stafftype = stafftype;
	}

	public int getIsVideoDoctor() {
		return isVideoDoctor;
	}

	public void setIsVideoDoctor(int isVideoDoctor) {
		this.isVideoDoctor = isVideoDoctor;
	}

	public int getIsparttime() {
		return isparttime;
	}

	public void setIsparttime(int isparttime) {
		this.isparttime = isparttime;
	}
}
