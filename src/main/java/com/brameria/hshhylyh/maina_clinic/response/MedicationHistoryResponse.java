/*
 * Response holding a list of MedicationHistory beans in medicationHistories.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.MedicationHistory;

import java.util.ArrayList;

public class MedicationHistoryResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public ArrayList<MedicationHistory> medicationHistories;

	@Override
	public String toString() {
		// The text contains only the history list, with each entry rendered by its own toString.
		return "MedicationHistoryResponse [medicationHistories="
				+ medicationHistories + "]";
	}
	
	
}
