/*
 * Holds the reply for giving up a call: a list of cancel reasons, one OrderBean, and string code
 * and message fields.
 */
package com.brameria.hshhylyh.myshequ.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.myshequ.bean.CanclereasonsBean;
import com.brameria.hshhylyh.myshequ.bean.OrderBean;

import java.util.List;

public class GiveUpDoCallDetailResponse extends BaseResponse {

	private static final long serialVersionUID = 8024621131305799343L;
    public List<CanclereasonsBean> canclereasons;
    public OrderBean order;
    public String code;
    public String msg;
   
}
