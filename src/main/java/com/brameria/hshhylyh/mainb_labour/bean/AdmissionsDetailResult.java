/*
 * One entry of the result array, filled by fastjson, which matches JSON keys to the same-named
 * public fields.
 */
package com.brameria.hshhylyh.mainb_labour.bean;

import java.io.Serializable;

public class AdmissionsDetailResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String mediconpath;
	public String medcode;
	public String meddesc;

	@Override
	public String toString() {
		return "AdmissionsDetailResult [id=" + id + ", mediconpath=" + mediconpath + ", medcode=" + medcode + ", meddesc=" + meddesc + "]";
	}

}
