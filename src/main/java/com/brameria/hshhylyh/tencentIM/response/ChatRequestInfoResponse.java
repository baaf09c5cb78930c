/*
 * Carries a chat request's code, id and order status as public strings, with a fixed
 * serialVersionUID for Java serialization.
 */
package com.brameria.hshhylyh.tencentIM.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

public class ChatRequestInfoResponse extends BaseResponse {
    private static final long serialVersionUID = -5246835159837284304L;

    public String code;
    public String id;
    public String orderStatus;
}
