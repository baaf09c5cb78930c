/*
 * Holds system messages as a List of SysMessageBean in sysMsg, reusing the field name of the
 * detail response.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.SysMessageBean;

import java.util.List;

public class MySysMsgResponse extends BaseResponse{

	private static final long serialVersionUID = -7267967981809321881L;
	
	public List<SysMessageBean>  sysMsg;
	/**
	 * With no messages the output reads "MySysMsgResponse [sysMsg=[]]", and before assignment
	 * "MySysMsgResponse [sysMsg=null]".
	 */
	@Override
	public String toString() {
		return "MySysMsgResponse [sysMsg=" + sysMsg + "]";
	}
	
	

}
