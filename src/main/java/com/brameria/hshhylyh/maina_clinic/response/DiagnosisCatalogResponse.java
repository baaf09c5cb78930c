/*
 * Holds the diagnosis catalog list as an ArrayList of DiagnosisCatalog beans on top of the
 * inherited base response fields.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.DiagnosisCatalog;

import java.util.ArrayList;

/**
 * 诊断目录响应
 * 
 */
public class DiagnosisCatalogResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public ArrayList<DiagnosisCatalog> diagnosisCatalogs;

	/**
	 * Prints only the list, for example "DiagnosisCatalogResponse [diagnosisCatalogs=null]" before
	 * it is set; inherited fields are left out.
	 */
	@Override
	public String toString() {
		return "DiagnosisCatalogResponse [diagnosisCatalogs="
				+ diagnosisCatalogs + "]";
	}
}
