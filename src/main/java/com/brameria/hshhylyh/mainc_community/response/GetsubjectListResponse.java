/*
 * Result of GetsubjectListParser: subjectlist holds the SubjectBean entries converted from the
 * "resultdata" array, or null if that step failed.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainc_community.bean.SubjectBean;

import java.util.List;

public class GetsubjectListResponse extends BaseResponse{
	private static final long serialVersionUID = 562437874408195039L;
	public List<SubjectBean> subjectlist;
	@Override
	public String toString() {
		return "GetsubjectListResponse [subjectlist=" + subjectlist + "]";
	}
	
}
