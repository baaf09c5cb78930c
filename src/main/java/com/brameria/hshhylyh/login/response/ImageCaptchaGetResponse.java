/*
 * Image captcha response; it extends BaseResponse2 and wraps its payload in a single data field.
 */
package com.brameria.hshhylyh.login.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse2;
import com.brameria.hshhylyh.login.bean.ImageCaptchaBean;

/**
 * 获取图片验证码
 */
public class ImageCaptchaGetResponse extends BaseResponse2 {
    private static final long serialVersionUID = 5869934622069869804L;
    public ImageCaptchaBean data;
}
