/*
 * Response wrapper that adds one customer record, nurseinfo, to the base response fields and
 * prints it in toString.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainc_community.bean.Cust;

/**
 * 患者详情 (RequestMaker.getNurseInfoRequest)
 */
public class getNurseInfoResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public Cust nurseinfo;

	@Override
	public String toString() {
		return "getNurseInfoResponse [nurseinfo=" + nurseinfo + "]";
	}

}
