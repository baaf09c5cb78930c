/*
 * Adds a public list of PingLunlistBean entries to the code and msg inherited from BaseResponse,
 * printed by toString.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainc_community.bean.PingLunlistBean;

import java.util.List;

public class GetCommentResponse extends BaseResponse{
	/**
	 * Fixed serial version identifier used by Java serialization.
	 */
	private static final long serialVersionUID = 1197835991522605797L;
	public List<PingLunlistBean> pingLunlistBean;
	@Override
	public String toString() {
		return "GetCommentResponse [pingLunlistBean=" + pingLunlistBean + "]";
	}
	
}
