/*
 * Registration response with staff and account ids, an account bean, and newCode with newMessage;
 * newCode defaults to -10000, a nonzero value.
 */
package com.brameria.hshhylyh.login.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.login.bean.AccountInfo;

/**
 * 码平个人信息
 */
public class RegisterResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	public String staffid;
	public String accountid;
	public AccountInfo resultData;

	/**
	 * 这个值为0就是接收电子处方 其他就不接收电子处方
	 */
	public int newCode=-10000;
	public String newMessage;
	@Override
	public String toString() {
		// Omits newCode and newMessage.
		return "RegisterResponse [staffid=" + staffid + ", accountid=" + accountid + ", resultData=" + resultData + "]";
	}

}
