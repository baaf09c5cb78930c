/*
 * Holds a reply with a string code and message plus two int flags, isfirst and isFullYear, which
 * toString prints together.
 */
package com.brameria.hshhylyh.myshequ.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

public class IsFirstResponse extends BaseResponse {

	public String code;
	public String msg;
	public int isfirst; // 判断用户是不是第一次使用
	public int isFullYear;


	@Override
	public String toString() {
		return "IsFirstResponse{" +
				"code='" + code + '\'' +
				", msg='" + msg + '\'' +
				", isfirst=" + isfirst +
				", isFullYear=" + isFullYear +
				'}';
	}
}
