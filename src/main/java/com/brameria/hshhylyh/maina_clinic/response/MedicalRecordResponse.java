/*
 * Response holding a list of MedicalRecord beans in mMedicalRecords.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.MedicalRecord;

import java.util.ArrayList;

public class MedicalRecordResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public ArrayList<MedicalRecord> mMedicalRecords;

	@Override
	public String toString() {
		// Only the record list is written into the text, and no inherited field appears.
		return "MedicalRecordResponse [mMedicalRecords=" + mMedicalRecords + "]";
	}
	
	
}
