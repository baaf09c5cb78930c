/*
 * Carries a public list of TopicBean entries in topiclist beside the inherited code and msg;
 * toString prints only the list.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainc_community.bean.TopicBean;

import java.util.List;

public class GetTopicResponse extends BaseResponse{
	
	public List<TopicBean> topiclist;

	@Override
	public String toString() {
		return "GetTopicResponse [topiclist=" + topiclist + "]";
	}
	

}
