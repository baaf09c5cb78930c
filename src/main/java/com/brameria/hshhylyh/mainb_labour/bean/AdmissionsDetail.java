/*
 * Wraps one admissions-detail reply; AdmissionsDetailParser fills both fields, and either stays
 * null when its key is absent.
 */
package com.brameria.hshhylyh.mainb_labour.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AdmissionsDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	public AdmissionsDetailResultData resultData;
	public ArrayList<AdmissionsDetailResult> results;

	@Override
	public String toString() {
		return "AdmissionsDetail [resultData=" + resultData + ", results=" + results + "]";
	}
}
