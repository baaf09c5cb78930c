/*
 * Carries two strings, servertime and resultdata, on a base response.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

public class ServiceTimeReponse extends BaseResponse{

	private static final long serialVersionUID = 7327255223986920616L;
	public String servertime;
	public String resultdata;
	/**
	 * Gives bean-style access to resultdata for code that works through accessors; servertime has
	 * none and is reached only as a public field.
	 */
	public String getResultdata() {
		return resultdata;
	}
	public void setResultdata(String resultdata) {
		this.resultdata = resultdata;
	}
	

}
