/*
 * Response to a verification code request carrying the code and a flag telling whether an
 * invitation code was used.
 */
package com.brameria.hshhylyh.login.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

/**
 * 获取验证码
 */
public class GetSmsCodeResponse extends BaseResponse {
	private static final long serialVersionUID = 4481657865404487705L;
	public String captcha;
	public String useinvitecode;//0：未使用过邀请码 1：使用个邀请码
	@Override
	public String toString() {
		// useinvitecode is left out of the string form.
		return "GetSmsCodeResponse [captcha=" + captcha + "]";
	}

}
