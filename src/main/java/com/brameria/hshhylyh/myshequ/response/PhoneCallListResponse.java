/*
 * Holds a list of phone call orders with a code and message, plus three string read-status values
 * for cancel, call and finish, all of which toString prints.
 */
package com.brameria.hshhylyh.myshequ.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.myshequ.bean.PhoneCallListBean;

import java.util.List;

public class PhoneCallListResponse extends BaseResponse {
	private static final long serialVersionUID = 3171282699487999842L;
	public List<PhoneCallListBean> orderlist;
    public String code;
    public String msg;
    public String canclereadstatus;//取消消息
    public String callreadstatus;
    public String finishreadstatus;
    @Override
	public String toString() {
		return "PhoneCallListResponse [orderlist=" + orderlist + ", code="
				+ code + ", msg=" + msg + ", canclereadstatus="
				+ canclereadstatus + ", callreadstatus=" + callreadstatus
				+ ", finishreadstatus=" + finishreadstatus + "]";
	}

  
}
