/*
 * Response listing the hospitals found by a group lookup as HospitalGroupBean entries, with no
 * other fields.
 */
package com.brameria.hshhylyh.login.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.login.bean.HospitalGroupBean;

import java.util.List;

/**
 * 查询医院所属集团
 */
public class HospitalGroupResponse extends BaseResponse {
    private static final long serialVersionUID = 3227306513331476900L;
    public List<HospitalGroupBean> hospitalList;
}
