/*
 * Result of GetYHNearbyParser: list receives AttentionBean entries from "resultdata" and stays
 * null if that conversion fails.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainc_community.bean.AttentionBean;

import java.util.List;

public class GetYHNearbyResponse extends BaseResponse{
	
	public List<AttentionBean> list;

	@Override
	public String toString() {
		return "GetYHNearbyResponse [list=" + list + "]";
	}
}
