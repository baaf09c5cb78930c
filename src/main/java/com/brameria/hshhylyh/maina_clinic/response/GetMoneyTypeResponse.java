/*
 * Wraps one GetMoneyTypeBean in data next to the inherited base response fields.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.GetMoneyTypeBean;

/**
 * 抢单收入
 * 
 */
public class GetMoneyTypeResponse extends BaseResponse {

	private static final long serialVersionUID = -9139450374419969907L;
	public GetMoneyTypeBean data;
	/**
	 * String concatenation calls the bean's toString, or writes "null" when data is unset.
	 */
	@Override
	public String toString() {
		return "GetMoneyTypeResponse [data=" + data + "]";
	}

}
