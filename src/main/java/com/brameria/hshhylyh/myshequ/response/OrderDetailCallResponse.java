/*
 * Holds only a reply's string code and message, and toString prints both.
 */
package com.brameria.hshhylyh.myshequ.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

public class OrderDetailCallResponse extends BaseResponse {

	public String code;
	public String msg;

	@Override
	public String toString() {
		return "OrderDetailCallResponse{" +
				"code='" + code + '\'' +
				", msg='" + msg + '\'' +
				'}';
	}
}
