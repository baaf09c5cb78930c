/*
 * Request body for checking a verification code, carrying the mobile number, the code, the staff
 * type and the invitation mobile as public strings.
 */
package com.brameria.hshhylyh.login.request;

import com.brameria.hshhylyh.request.BaseRequest;

public class NewCodeCheckRequest extends BaseRequest {

	public String mobile;
	public String verifyCode;//验证码
	public String stafftype;
	public String invitemobile;//邀请码

	public NewCodeCheckRequest(String mobile, String captcha,String stafftype,String invitemobile) {
		super();
		this.mobile = mobile;
		// The constructor's captcha argument is stored in the field named verifyCode.
		this.verifyCode = captcha;
		this.stafftype = stafftype;
		this.invitemobile = invitemobile;
	}

}
