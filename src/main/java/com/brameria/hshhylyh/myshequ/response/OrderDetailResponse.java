/*
 * Wraps one OrderDetailDataBean with a string code and message; toString prints the bean through
 * its own toString, or null when unset.
 */
package com.brameria.hshhylyh.myshequ.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.myshequ.bean.OrderDetailDataBean;

public class OrderDetailResponse extends BaseResponse {

    public OrderDetailDataBean data;
    public String code;
    public String msg;

    @Override
    public String toString() {
        return "OrderDetailResponse{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
