/*
 * Response whose data field holds a TokenBean, on top of the shared BaseResponse fields.
 */
package com.brameria.hshhylyh.main.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.main.bean.TokenBean;

public class TokenResponse extends BaseResponse {

    private static final long serialVersionUID = -1377831115994948393L;
    public TokenBean data;
}
