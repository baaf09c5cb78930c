/*
 * Holds a delete reply's code, message and reminder text as public fields that also have getters
 * and setters; toString prints code and msg only.
 */
package com.brameria.hshhylyh.myshequ.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

public class RobOrderDeleteResponse extends BaseResponse {
	public String code;
	public String msg;
    public String remindMessage;
	/**
	 * The accessors read and write the same public fields, so direct access and accessor calls
	 * always agree.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRemindMessage() {
		return remindMessage;
	}

	public void setRemindMessage(String remindMessage) {
		this.remindMessage = remindMessage;
	}


	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * @param msg the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "RobOrderDeleteResponse{" +
				"code='" + code + '\'' +
				", msg='" + msg + '\'' +
				'}';
	}
}
