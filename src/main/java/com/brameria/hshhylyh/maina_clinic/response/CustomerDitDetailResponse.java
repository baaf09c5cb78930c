/*
 * Response holding a list of CustomerDitDetail beans in mCustomerDitDetails.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.CustomerDitDetail;

import java.util.ArrayList;

public class CustomerDitDetailResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * This field is declared as ArrayList, so whatever fills it must supply that concrete type
	 * rather than any List.
	 */
	public ArrayList<CustomerDitDetail> mCustomerDitDetails;

	@Override
	public String toString() {
		return "CustomerDitDetailResponse [mCustomerDitDetails="
				+ mCustomerDitDetails + "]";
	}
	
	
}
