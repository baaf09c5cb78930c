/*
 * Response wrapping one IncomeDetail object beside the inherited status fields.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.IncomeDetail;

public class IncomeDetailResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * This field is null until a parser assigns it.
	 */
	public IncomeDetail mIncomeDetail;

	@Override
	public String toString() {
		return "IncomeDetail [mIncomeDetail=" + mIncomeDetail + "]";
	}
	
}
