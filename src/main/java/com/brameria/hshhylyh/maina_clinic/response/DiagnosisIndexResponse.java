/*
 * Wraps a list of DiagnosisIndex entries, with the shared base response fields inherited from
 * BaseResponse.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.DiagnosisIndex;

import java.util.ArrayList;

/**
 * 诊断目录索引响应
 * 
 */
public class DiagnosisIndexResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public ArrayList<DiagnosisIndex> diagnosisIndexs;

	/**
	 * Output shows just diagnosisIndexs, relying on each DiagnosisIndex's own toString for the
	 * element text.
	 */
	@Override
	public String toString() {
		return "DiagnosisIndexResponse [diagnosisIndexs=" + diagnosisIndexs
				+ "]";
	}
}
