/*
 * Adds a public datalist of CommentbyStaffBean entries to the code and msg inherited from
 * BaseResponse.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainc_community.bean.CommentbyStaffBean;

import java.util.List;

public class CommentbyStaffResponse extends BaseResponse{
	/**
	 * Serial version identifier kept fixed for Java serialization.
	 */
	private static final long serialVersionUID = -6124502681001741798L;
	
	public List<CommentbyStaffBean> datalist;

	@Override
	public String toString() {
		return "GetsubjectListResponse [datalist=" + datalist + "]";
	}

	
}
