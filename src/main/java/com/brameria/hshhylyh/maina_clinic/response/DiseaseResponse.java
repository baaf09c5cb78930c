/*
 * Response holding Patient beans under mDiseases.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.Patient;

import java.util.ArrayList;

public class DiseaseResponse extends BaseResponse {

	public ArrayList<Patient> mDiseases;

	@Override
	public String toString() {
		// Only mDiseases is written into the text.
		return "DiseaseResponse [mDiseases=" + mDiseases + "]";
	}
	
	
}
