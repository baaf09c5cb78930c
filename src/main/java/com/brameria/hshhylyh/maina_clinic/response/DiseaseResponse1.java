/*
 * Response holding a single MineIntegral object in the mDiseases field.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.MineIntegral;

public class DiseaseResponse1 extends BaseResponse {

	/**
	 * Serialization version tag; changing it breaks reading instances written with the old value.
	 */
	private static final long serialVersionUID = 1L;

	public MineIntegral mDiseases;

	@Override
	public String toString() {
		return "DiseaseResponse [mDiseases=" + mDiseases + "]";
	}
	
	
}
