/*
 * Response wrapping a single Income object with the base status fields.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.Income;

public class IncomeResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds one Income object, not a list.
	 */
	public Income mIncomes;

	@Override
	public String toString() {
		return "IncomeResponse [mIncomes=" + mIncomes + "]";
	}
	
	
}
