/*
 * Response carrying a single area code string.
 */
package com.brameria.hshhylyh.login.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

/**
 * 获取地理位置
 */
public class CityCodeResponse extends BaseResponse {

	private static final long serialVersionUID = 8212220861311671780L;

	public String areacode;

	@Override
	public String toString() {
		// Returns a fixed label that does not include areacode.
		return "SubBaseResponse []";
	}

}
