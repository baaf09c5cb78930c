/*
 * Carries a list of NurseCityBean records in data, typed as the List interface.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.NurseCityBean;

import java.util.List;

public class GetNurseCityResponse extends BaseResponse {

	private static final long serialVersionUID = 3L;
	public List<NurseCityBean> data;
	/**
	 * Only the data list appears in the output; inherited fields are not printed.
	 */
	@Override
	public String toString() {
		return "GetNurseCityResponse [data=" + data + "]";
	}
	

}
