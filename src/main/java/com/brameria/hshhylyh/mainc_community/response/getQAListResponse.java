/*
 * Response wrapper carrying the question list; toString prints the whole list through each
 * QAbean's own toString, so a long list gives long output.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainc_community.bean.QAbean;

import java.util.List;

/**
 * 问答列表 (GetQAListParser)
 */
public class getQAListResponse extends BaseResponse {
	private static final long serialVersionUID = -3301827729145402361L;
	/**
	 * Filled by GetQAListParser from the "resultdata" array; null until then.
	 */
	public List<QAbean> qalist;

	@Override
	public String toString() {
		return "getQAListResponse [qalist=" + qalist + "]";
	}

}
