/*
 * Response bean that holds a list of PrdProductClinic entries over the BaseResponse fields, with a
 * toString that prints the whole list for logging.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.PrdProductClinic;

import java.util.ArrayList;

public class PrdProductClinicResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	public ArrayList<PrdProductClinic> mPrdProductClinics;

	@Override
	public String toString() {
		return "PrdProductClinicResponse [mPrdProductClinics=" + mPrdProductClinics + "]";
	}
}
