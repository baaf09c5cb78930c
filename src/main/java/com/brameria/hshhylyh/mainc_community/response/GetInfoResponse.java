/*
 * Carries one Pinfo object in the public field pi alongside the inherited code and msg.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainc_community.bean.Pinfo;

public class GetInfoResponse extends BaseResponse{
	
	public Pinfo pi;

	@Override
	public String toString() {
		return "GetInfoResponse [pi=" + pi + "]";
	}
	
}
