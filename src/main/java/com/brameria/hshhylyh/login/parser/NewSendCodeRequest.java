/*
 * Holds the fields of a send-verification-code request: mobile number, channel, staff type, app
 * type and a captcha verification value.
 */
package com.brameria.hshhylyh.login.parser;

import com.brameria.hshhylyh.request.BaseRequest;

public class NewSendCodeRequest extends BaseRequest {

    
    public String mobile;
    public String channel;
    public String stafftype;
    public String appType;

//    申请验证码时用
    public String captchaVerification;

    /**
     * The parameter order differs from the field order: stafftype is the second argument and
     * channel the third.
     */
    public NewSendCodeRequest(String mobile,String stafftype,String channel,String appType, String captchaVerification) {
        this.mobile = mobile;
        this.channel = channel;
        this.stafftype = stafftype;
        this.appType = appType;
        this.captchaVerification = captchaVerification;
    }
}
