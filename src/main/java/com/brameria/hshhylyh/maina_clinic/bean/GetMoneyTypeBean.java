/*
 * Withdrawal channel fields, all strings, declared directly on a BaseResponse subclass rather than
 * in a nested DataBean.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

/**
 * 提现渠道信息查询
 */
public class GetMoneyTypeBean extends BaseResponse {

    private static final long serialVersionUID = -931867829708590821L;

    public String accountid;
    public String accounttype;
    public String bankname;
    public String cardno;
    public String createtime;
    public String id;
    public String personname;
    public String updatetime;


}
