/*
 * Response carrying a list of LoginMilldeListBean entries in datalist, with no other fields.
 */
package com.brameria.hshhylyh.login.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.login.bean.LoginMilldeListBean;

import java.util.List;

public class LoginMilldeListResponse extends BaseResponse {
    private static final long serialVersionUID = 6417485345918268643L;
    public List<LoginMilldeListBean> datalist;
}
