/*
 * Authentication response holding a list of auth data beans together with the hospital info.
 */
package com.brameria.hshhylyh.login.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.login.bean.AuthDataBean;
import com.brameria.hshhylyh.login.bean.HospitalInfo;

import java.util.List;

/**
 * 用户认证
 */
public class AuthDateResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    public List<AuthDataBean> authDataList;

    public HospitalInfo hospitalInfo;

    @Override
    public String toString() {
        // Only the auth data list is printed; hospitalInfo is left out.
        return "AuthDateResponse [authDataList=" + authDataList + "]";
    }
}
