/*
 * Response carrying a list of MedicineIndex beans in medicineIndexs.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.MedicineIndex;

import java.util.ArrayList;

public class MedicineIndexResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public ArrayList<MedicineIndex> medicineIndexs;

	@Override
	public String toString() {
		// Only medicineIndexs is written into the text, and no inherited field is included.
		return "MedicineIndexResponse [medicineIndexs=" + medicineIndexs + "]";
	}
	
	
}
