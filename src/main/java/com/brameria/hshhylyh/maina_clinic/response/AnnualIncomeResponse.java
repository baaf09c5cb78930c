/*
 * Response carrying the base status fields plus a list of AnnualIncome beans in mAnnualIncomes.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.AnnualIncome;

import java.util.ArrayList;

public class AnnualIncomeResponse extends BaseResponse {

	/**
	 * Serialization version tag; changing it breaks reading instances written with the old value.
	 */
	private static final long serialVersionUID = 1L;

	public ArrayList<AnnualIncome> mAnnualIncomes;

	@Override
	public String toString() {
		return "AnnualIncomeResponse [mAnnualIncomes=" + mAnnualIncomes + "]";
	}
	
	
}
