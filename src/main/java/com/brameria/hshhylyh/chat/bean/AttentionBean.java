/*
 * Plain data holder for one user entry: ids, follow type, creation time, nickname, avatar, staff
 * type, mobile, location and a selection flag. Fields are public, and most are also reachable
 * through getter and setter pairs, so either style of access reads the same value.
 */
package com.brameria.hshhylyh.chat.bean;

public class AttentionBean {

	/**
	 * The fields from here to usermobile start as empty strings, so reading them before any
	 * assignment gives "" rather than null.
	 */
	public String accountid = "";// 用户ID
	public String customerid = "";// 用户ID
	public String followtype = "";
	public String createtime = "";// 创建时间
	public String username = "";// 用户昵称
	public String userhead = "";// 头像
	public String stafftype = "";// 员工身份

	public String usermobile = "";// 手机号码
	/**
	 * userid through id have no initializer and start as null, unlike the empty-string fields
	 * above.
	 */
	public String userid;
	public String length;
	public String usertype;
	/**
	 * Boxed Boolean defaulting to false; after setIsselect(null), unboxing getIsselect() into a
	 * boolean throws NullPointerException.
	 */
	public Boolean isselect = false;

	public String latitude;
	public String longitude;

	public String id;

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getCustomerid() {
		return customerid;
	}

	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}

	public String getFollowtype() {
		return followtype;
	}

	public void setFollowtype(String followtype) {
		this.followtype = followtype;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserhead() {
		return userhead;
	}

	public void setUserhead(String userhead) {
		this.userhead = userhead;
	}

	public String getStafftype() {
		return stafftype;
	}

	public void setStafftype(String stafftype) {
		this.stafftype = stafftype;
	}

	public String getUsermobile() {
		return usermobile;
	}

	public void setUsermobile(String usermobile) {
		this.usermobile = usermobile;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public Boolean getIsselect() {
		return isselect;
	}

	public void setIsselect(Boolean isselect) {
		this.isselect = isselect;
	}

	@Override
	public String toString() {
		// Lists exactly the fields that have accessors; userid, usertype, latitude, longitude and
		// id are left out of the text.
		return "AttentionBean [accountid=" + accountid + ", customerid=" + customerid + ", followtype=" + followtype
				+ ", createtime=" + createtime + ", username=" + username + ", userhead=" + userhead + ", stafftype="
				+ stafftype + ", usermobile=" + usermobile + ", length=" + length + ", isselect=" + isselect + "]";
	}

}
