/*
 * Login request whose constructor fills mobile, password, code, staff type and app type; location,
 * key and account fields are left for the caller to assign.
 */
package com.brameria.hshhylyh.login.request;

import com.brameria.hshhylyh.request.BaseRequest;

public class NewLoginRequest extends BaseRequest {

	public String mobile;
	public String password;
	public String verifyCode;

	public String stafftype;
	public String appType;
	
	/**
	 * Latitude and longitude stay null unless assigned after construction.
	 */
	public String latitude = null;
	public String longitude = null;
	public String key;
	public String hxaccount;
	public String hxpassword;
	
	public NewLoginRequest(String mobile, String password, String captcha,String stafftype,String appType) {
		super();
		this.mobile = mobile;
		this.password = password;
		this.verifyCode = captcha;
		this.stafftype = stafftype;
		this.appType = appType;
	}
	@Override
	public String toString() {
		// Leaves out password, staff type, app type and both hx fields, and prints verifyCode
		// under the label captcha.
		return "LoginRequest [mobile=" + mobile + ", captcha=" + verifyCode + ", latitude=" + latitude + ", longitude=" + longitude + ", key=" + key + "]";
	}

}
