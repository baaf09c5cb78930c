/*
 * Response holding a list of MineSchedule beans in riChengList.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.MineSchedule;

import java.util.List;

public class CurrentRiChengResponse extends BaseResponse {

	/**
	 * Serialization version tag; changing it breaks reading data written with the old value.
	 */
	private static final long serialVersionUID = 1L;

	public List<MineSchedule> riChengList;

	@Override
	public String toString() {
		return "AnnualIncomeResponse [mAnnualIncomes=" + riChengList + "]";
	}
	
	
}
