/*
 * Result of ZiXunDetailParser: ziXunDetail holds the ZiXunLiShiDetailBean bound from the reply's
 * "data" object.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainc_community.bean.ZiXunLiShiDetailBean;

public class ZiXunDetailResponse extends BaseResponse {

	/**
	 * Fixed serial version identifier for Java serialization.
	 */
	private static final long serialVersionUID = 1851510138395309189L;
	public ZiXunLiShiDetailBean ziXunDetail;
	
	@Override
	public String toString() {
		return "ZiXunDetailResponse [ziXunDetail=" + ziXunDetail + "]";
	}
	
}
