/*
 * Personal info response with account and user beans, a token, a first-login flag, staff type, hx
 * and Tencent IM credentials, and newcode, whose -10000 default is nonzero and so means
 * prescriptions are not accepted until a 0 is set.
 */
package com.brameria.hshhylyh.login.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.login.bean.AccountInfo;
import com.brameria.hshhylyh.login.bean.UserInfo;

/**
 * 码平个人信息
 */
public class PersonInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    public AccountInfo accountInfo;
    public UserInfo userInfo;
    public String token;
    public String firstflag; // 0 第一次登录 1 不是第一次登录
    public String stafftype;

    /**
     * 环信相关数据
     */
    public String hxaccount;
    public String hxpassword;
    //腾讯云参数
    public String tencentImUserId;//用户id
    public String tencentImUserSign;//用户sign
    public String tencentImAppId;
    /**
     * 这个值为0就是接收电子处方 其他就不接收电子处方
     */
    public int newcode=-10000;

    @Override
    public String toString() {
        // Omits the hx and Tencent IM fields and newcode.
        return "PersonInfoResponse [accountInfo=" + accountInfo + ", userInfo=" + userInfo + ", token=" + token + ", firstflag=" + firstflag
                + ", stafftype=" + stafftype + "]";
    }

}
