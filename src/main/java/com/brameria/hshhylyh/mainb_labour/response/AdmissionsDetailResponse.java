/*
 * Extends BaseResponse with one public AdmissionsDetail field, and toString prints that field in
 * brackets after the class name.
 */
package com.brameria.hshhylyh.mainb_labour.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainb_labour.bean.AdmissionsDetail;

public class AdmissionsDetailResponse extends BaseResponse {
	
	private static final long serialVersionUID = 1L;
	public AdmissionsDetail mAdmissionsDetail;
	@Override
	public String toString() {
		return "AdmissionsDetailResponse [mAdmissionsDetail=" + mAdmissionsDetail
				+ "]";
	}
	
}
