/*
 * Result of GetYHAttentionParser: attentionlist receives the AttentionBean array from "resultdata"
 * and stays null when that conversion fails.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainc_community.bean.AttentionBean;

import java.util.List;

public class GetYHAttentionResponse extends BaseResponse {
	public List<AttentionBean> attentionlist;

	@Override
	public String toString() {
		return "GetYHAttentionResponse [attentionlist=" + attentionlist + "]";
	}
	
}
