/*
 * Carries sickness index entries as an ArrayList of SicknessIndex beans on top of BaseResponse.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.SicknessIndex;

import java.util.ArrayList;

/**
 * 病症目录索引响应
 * 
 */
public class SicknessIndexResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public ArrayList<SicknessIndex> mSicknessIndexs;

	/**
	 * Output depends on each SicknessIndex's own toString; the inherited fields are not included.
	 */
	@Override
	public String toString() {
		return "SicknessIndexResponse [mSicknessIndexs=" + mSicknessIndexs
				+ "]";
	}
}
