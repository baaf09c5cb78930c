/*
 * Response for nurse comment data filled by UserAlueCommentParser: the total count as text and the
 * list of UserAuleComment entries.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.UserAuleComment;

import java.util.List;

/**
 * 
 *	护士的评论数据
 */
public class HuShiPingLun extends BaseResponse {

	private static final long serialVersionUID = -4113320617073665275L;
	public String count;//总条数目

	/**
	 * This list stays null when the reply has no resultdata array.
	 */
	public List<UserAuleComment> dataList;

	@Override
	public String toString() {
		return "HuShiPingLun [count=" + count + ", dataList=" + dataList + "]";
	}
	
	

}
