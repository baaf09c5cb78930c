/*
 * Response object carrying diagnosis reference entries in mDiagnosisReferences beside the base
 * response fields.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.DiagnosisReference;

import java.util.ArrayList;

/**
 * 诊断参考响应对象
 * 
 */
public class DiagnosisReferenceResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public ArrayList<DiagnosisReference> mDiagnosisReferences;

	/**
	 * Builds text from the list alone, so an empty list prints "DiagnosisReferenceResponse
	 * [mDiagnosisReferences=[]]" and a null one prints "null".
	 */
	@Override
	public String toString() {
		return "DiagnosisReferenceResponse [mDiagnosisReferences="
				+ mDiagnosisReferences + "]";
	}
}
