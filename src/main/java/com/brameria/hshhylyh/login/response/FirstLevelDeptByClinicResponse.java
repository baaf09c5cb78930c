/*
 * Response returning first-level department beans in two lists of the same type, one for the
 * current area and one for all areas.
 */
package com.brameria.hshhylyh.login.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.login.bean.FirstLevelDeptByClinicBean;

import java.util.List;

/**
 * 请求当前门诊第一级科室
 */

public class FirstLevelDeptByClinicResponse extends BaseResponse {
    private static final long serialVersionUID = 5667053950901080913L;
    public List<FirstLevelDeptByClinicBean> datalist;//当前区域
    public List<FirstLevelDeptByClinicBean> datalistarea;//所有区域
}
