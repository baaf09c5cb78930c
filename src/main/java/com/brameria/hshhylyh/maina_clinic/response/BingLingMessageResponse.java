/*
 * Response with two lists of AnnualIncomeNew beans: ermsmessage, typed as ArrayList, and advices,
 * typed as the List interface.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.AnnualIncomeNew;

import java.util.ArrayList;
import java.util.List;

public class BingLingMessageResponse extends BaseResponse {

	/**
	 * Serialization version tag; altering it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = -3782786415242757483L;


	public ArrayList<AnnualIncomeNew> ermsmessage;

	public List<AnnualIncomeNew> advices;

	@Override
	public String toString() {
		return "BingLingMessageResponse [ermsmessage=" + ermsmessage
				+ ", advices=" + advices + "]";
	}

}
