package com.brameria.hshhylyh.contant;

/**
 * 网络请求参数名
 */
public class HttpConstants {

	/** 获取验证码时手机号的参数名 */
	public static final String REQUEST_CAPTCHA_MOBILE = "mobile";
}
