/*
 * Holds one SysMessageBean in sysMsg, the single-message counterpart of the list held by
 * MySysMsgResponse.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.SysMessageBean;

public class MySysMsgDetailResponse extends BaseResponse{

	private static final long serialVersionUID = -7267967981809321881L;
	
	public SysMessageBean  sysMsg;

	/**
	 * Only sysMsg is shown; inherited base fields are omitted from the text.
	 */
	@Override
	public String toString() {
		return "MySysMsgDetailResponse [sysMsg=" + sysMsg + "]";
	}
	

}
