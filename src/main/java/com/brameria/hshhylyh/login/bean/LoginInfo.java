/*
 * Carries the mobile number, SMS code and referrer phone. It is Serializable, so it can be put
 * into an Intent or Bundle, and its fields are public as well as reachable through getters and
 * setters.
 */
package com.brameria.hshhylyh.login.bean;

import java.io.Serializable;

/**
 * 注册时填写的登录信息：手机号、短信验证码、推荐人手机号。
 */
public class LoginInfo implements Serializable {

	/**
	 * A fixed serial version, so serialized copies stay readable as long as the fields are
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public String mobile;
	public String captcha;
	public String recommendPhone;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public String getRecommendPhone() {
		return recommendPhone;
	}

	public void setRecommendPhone(String recommendPhone) {
		this.recommendPhone = recommendPhone;
	}
}
