/*
 * Carries a list of CityItemBean entries in dataList on top of the fields inherited from
 * BaseResponse.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.CityItemBean;

import java.util.List;

public class AreaListReponse extends BaseResponse {
	private static final long serialVersionUID = -4716898856806198108L;
	public List<CityItemBean> dataList;
}
