/*
 * Response carrying a list of CustomService beans in mCustomServices on top of the base status
 * fields.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.CustomService;

import java.util.ArrayList;

public class CustomServiceResponse extends BaseResponse {

	/**
	 * Fixed serialization version tag, shared in value with most of the response classes here.
	 */
	private static final long serialVersionUID = 1L;

	public ArrayList<CustomService> mCustomServices;

	@Override
	public String toString() {
		return "CustomServiceResponse [mCustomServices=" + mCustomServices + "]";
	}
	
}
