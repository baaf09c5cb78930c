/*
 * Serializable image captcha reply of data, code and message; serializing a non-null repData needs
 * WordCaptchaGetIt to be serializable too.
 */
package com.brameria.hshhylyh.login.bean;

import com.oasis.imagecaptcha.model.WordCaptchaGetIt;

import java.io.Serializable;

/**
 * 图片验证码实体类
 */
public class ImageCaptchaBean implements Serializable
{

	private static final long serialVersionUID = -10445444926014313L;
	public WordCaptchaGetIt repData;
	public String repCode;
	public String repMsg;
}
