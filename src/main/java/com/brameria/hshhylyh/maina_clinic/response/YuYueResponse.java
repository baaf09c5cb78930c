/*
 * Response bean that holds a List of YuYueBean in a public result field over the BaseResponse
 * fields, printed by toString.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueBean;

import java.util.List;

public class YuYueResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	public List<YuYueBean> result; 
 

	@Override
	public String toString() {
		return "AnnualIncomeResponse [result=" + result + "]";
	}

 

}
