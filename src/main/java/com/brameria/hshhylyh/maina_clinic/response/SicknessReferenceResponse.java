/*
 * Result type of SicknessReferenceParser, which sets code and msg and fills mSicknessReferences
 * from the "resultdata" array.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.SicknessReference;

import java.util.ArrayList;

/**
 * 病症参考响应对象
 * 
 */
public class SicknessReferenceResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public ArrayList<SicknessReference> mSicknessReferences;

	/**
	 * Prints just the list, so a parse that stopped early shows "mSicknessReferences=null".
	 */
	@Override
	public String toString() {
		return "SicknessReferenceResponse [mSicknessReferences="
				+ mSicknessReferences + "]";
	}
}
