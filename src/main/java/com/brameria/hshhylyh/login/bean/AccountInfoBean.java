/*
 * Carries the fields of a user request as private fields, each reached through its own getter and
 * setter pair with no validation or conversion, so every value comes back exactly as it was set.
 * Unlike most beans here it is not Serializable and has no toString. Numeric fields are primitive
 * ints, so an unset one reads as 0 rather than null, while unset strings and Dates read as null.
 */
package com.brameria.hshhylyh.login.bean;

import java.util.Date;

/**
 * 用户请求字段实体
 */
public class AccountInfoBean{

	private String accountid;
	private String password;
	private String captcha;
	private String invitercode;
	private String id;
	private String invitemobile;
	private String createtime;
	/**
	 * Primitive int: a request that never sets it leaves 0, which cannot be told apart from an
	 * explicit 0.
	 */
	private int authstatus;
	private String os;
	private String mobile;
	/**
	 * Typed as Date, not String, so callers must supply a Date object here.
	 */
	private Date appversion;
	private String name;
	private String oasisid;
	private String imei;
	private String appkey;
	/**
	 * Int, like authstatus, stafftype and status; defaults to 0.
	 */
	private int atAccountType;
	private String updatetime;
	private String osversion;
	private int stafftype;
	private int status;
	/**
	 * Kept as a String, unlike the int status flags, so it may be null when unset.
	 */
	private String isTestAccount;
	private String head;
	/**
	 * A Date, while createtime and updatetime are plain Strings, so the two kinds of time field
	 * need different handling by callers.
	 */
	private Date captfailtime;
	private String qrcodepath;

    public void setQrcodepath(String qrcodepath) {
	     this.qrcodepath = qrcodepath;
	 }
	 public String getQrcodepath() {
	     return qrcodepath;
	 }

    /**
     * Stores the caller's Date reference as is, so later changes to that Date also change what
     * getCaptfailtime returns.
     */
    public void setCaptfailtime(Date captfailtime) {
	     this.captfailtime = captfailtime;
	 }
	 public Date getCaptfailtime() {
	     return captfailtime;
	 }

    public void setHead(String head) {
	     this.head = head;
	 }
	 public String getHead() {
	     return head;
	 }

    public void setIsTestAccount(String isTestAccount) {
		this.isTestAccount = isTestAccount;
	}
	public String getIsTestAccount() {
		return isTestAccount;
	}
	public void setAccountid(String accountid) {
	     this.accountid = accountid;
	 }
	 public String getAccountid() {
	     return accountid;
	 }

	public void setPassword(String password) {
	     this.password = password;
	 }
	 public String getPassword() {
	     return password;
	 }

	public void setCaptcha(String captcha) {
	     this.captcha = captcha;
	 }
	 public String getCaptcha() {
	     return captcha;
	 }

	public void setInvitercode(String invitercode) {
	     this.invitercode = invitercode;
	 }
	 public String getInvitercode() {
	     return invitercode;
	 }

	public void setId(String id) {
	     this.id = id;
	 }
	 public String getId() {
	     return id;
	 }

	public void setInvitemobile(String invitemobile) {
	     this.invitemobile = invitemobile;
	 }
	 public String getInvitemobile() {
	     return invitemobile;
	 }

	public void setCreatetime(String createtime) {
	     this.createtime = createtime;
	 }
	 public String getCreatetime() {
	     return createtime;
	 }

	public void setAuthstatus(int authstatus) {
	     this.authstatus = authstatus;
	 }
	 public int getAuthstatus() {
	     return authstatus;
	 }

	public void setOs(String os) {
	     this.os = os;
	 }
	 public String getOs() {
	     return os;
	 }

	public void setMobile(String mobile) {
	     this.mobile = mobile;
	 }
	 public String getMobile() {
	     return mobile;
	 }

	public void setAppversion(Date appversion) {
	     this.appversion = appversion;
	 }
	 /**
	  * Returns the stored Date instance itself, so changes made through either reference are
	  * shared.
	  */
	 public Date getAppversion() {
	     return appversion;
	 }

	public void setName(String name) {
	     this.name = name;
	 }
	 public String getName() {
	     return name;
	 }

	public void setOasisid(String oasisid) {
	     this.oasisid = oasisid;
	 }
	 public String getOasisid() {
	     return oasisid;
	 }

	public void setImei(String imei) {
	     this.imei = imei;
	 }
	 public String getImei() {
	     return imei;
	 }

	public void setAppkey(String appkey) {
	     this.appkey = appkey;
	 }
	 public String getAppkey() {
	     return appkey;
	 }

	public void setAtAccountType(int atAccountType) {
	     this.atAccountType = atAccountType;
	 }
	 public int getAtAccountType() {
	     return atAccountType;
	 }

	public void setUpdatetime(String updatetime) {
	     this.updatetime = updatetime;
	 }
	 public String getUpdatetime() {
	     return updatetime;
	 }

	public void setOsversion(String osversion) {
	     this.osversion = osversion;
	 }
	 public String getOsversion() {
	     return osversion;
	 }

	public void setStafftype(int stafftype) {
	     this.stafftype = stafftype;
	 }
	 public int getStafftype() {
	     return stafftype;
	 }

	public void setStatus(int status) {
	     this.status = status;
	 }
	 public int getStatus() {
	     return status;
	 }

}
