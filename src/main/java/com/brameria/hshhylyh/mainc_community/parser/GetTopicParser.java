/*
 * Turns a JSON reply into a GetTopicResponse whose topiclist holds one TopicBean per resultdata
 * element, along with code and msg.
 */
package com.brameria.hshhylyh.mainc_community.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.bean.TopicBean;
import com.brameria.hshhylyh.mainc_community.response.GetTopicResponse;

import java.util.List;

public class GetTopicParser extends BaseParser<GetTopicResponse> {
	@Override
	public GetTopicResponse parse(String json) {
		GetTopicResponse getTopicResponse = new GetTopicResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			getTopicResponse.code = jsonObject.getIntValue("code");
			getTopicResponse.msg = jsonObject.getString("msg");
			// Requires resultdata as an array; a JSONException here is printed and leaves
			// topiclist unset, while code and msg keep the values already read.
			List<TopicBean> topiclist = JSON.parseArray(jsonObject.getJSONArray("resultdata").toJSONString(),
					TopicBean.class);
			getTopicResponse.topiclist = topiclist;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getTopicResponse;
	}
}
