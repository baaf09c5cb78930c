/*
 * Response for a rejection query carrying only the rejection note text, which toString also
 * prints.
 */
package com.brameria.hshhylyh.login.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

/**
 * 查询驳回信息
 */
public class QueryRejectResponse extends BaseResponse {
	private static final long serialVersionUID = 56670539080913L;

	
	public String rejectnote;//驳回原因
	@Override
	public String toString() {
		return "QueryRejectResponse [rejectnote=" + rejectnote + "]";
	}
	
}
