/*
 * Response returning both the added department bean and its clinic bean in one object on top of
 * BaseResponse.
 */
package com.brameria.hshhylyh.login.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.login.bean.AddClinicBean;
import com.brameria.hshhylyh.login.bean.AddDeptBean;

/**
 * 添加科室
 */
public class AddDeptResponse extends BaseResponse {

    private static final long serialVersionUID = 3873797719095048705L;

    public AddDeptBean dept;    //科室
    public AddClinicBean clinic;    //门诊
}
