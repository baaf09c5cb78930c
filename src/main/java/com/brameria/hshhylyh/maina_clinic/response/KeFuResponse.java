/*
 * Response carrying a list of KeFuItemBean entries in beans.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.KeFuItemBean;

import java.util.List;

public class KeFuResponse extends BaseResponse {

	private static final long serialVersionUID = -4950932398059040526L;

	/**
	 * Typed as the List interface, so any List implementation can be assigned.
	 */
	public List<KeFuItemBean> beans;

	@Override
	public String toString() {
		return "KeFuResponse []";
	}


}
