/*
 * Wraps a single TopicInfo in the public field topicinfo, printed by toString, next to the
 * inherited code and msg.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainc_community.bean.TopicInfo;

/**
 * 获取当前话题详情
 *
 */
public class GetTopicInfoResponse extends BaseResponse{
	
	public TopicInfo topicinfo;

	@Override
	public String toString() {
		return "GetTopicInfoResponse [topicinfo=" + topicinfo + "]";
	}
	
}
