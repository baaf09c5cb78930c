/*
 * Wraps sickness catalog entries as an ArrayList of SicknessCatalog beans alongside the base
 * response fields.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.SicknessCatalog;

import java.util.ArrayList;

/**
 * 病症目录响应
 * 
 */
public class SicknessCatalogResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public ArrayList<SicknessCatalog> sicknessCatalogs;

	/**
	 * Only the catalog list is rendered, e.g. "SicknessCatalogResponse [sicknessCatalogs=null]"
	 * before it is set.
	 */
	@Override
	public String toString() {
		return "SicknessCatalogResponse [sicknessCatalogs=" + sicknessCatalogs
				+ "]";
	}
}
