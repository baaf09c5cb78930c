/*
 * Result of GetsubjectDetailParser; subjectlist holds one SubjectDetailBean bound from the
 * "resultdata" object, not a list.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainc_community.bean.SubjectDetailBean;

public class GetsubjectDetailResponse extends BaseResponse{
	/**
	 * Fixed serial version identifier for Java serialization.
	 */
	private static final long serialVersionUID = 6418444421729617160L;
		public SubjectDetailBean subjectlist;
		
	@Override
	public String toString() {
		return "GetsubjectDetailResponse [subjectlist=" + subjectlist + "]";
	}

}
