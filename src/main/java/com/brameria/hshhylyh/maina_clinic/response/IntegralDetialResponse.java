/*
 * Response holding a list of IntegralDetial beans in the field result.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.IntegralDetial;

import java.util.ArrayList;

public class IntegralDetialResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * This field is declared as ArrayList, so the code that fills it must supply that concrete
	 * type.
	 */
	public ArrayList<IntegralDetial> result;

	@Override
	public String toString() {
		return "AnnualIncomeResponse [mAnnualIncomes=" + result + "]";
	}
	
	
}
