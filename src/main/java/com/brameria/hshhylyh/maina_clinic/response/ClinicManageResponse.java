/*
 * Response carrying one ClinicManage object next to the inherited status fields.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.ClinicManage;

public class ClinicManageResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * This field is null until a parser assigns it, like any unset object field.
	 */
	public ClinicManage clinicManage;

	@Override
	public String toString() {
		return "ClinicManageResponse [clinicManage=" + clinicManage + "]";
	}
	
}
