/*
 * Turns a JSON reply into a GetTopicInfoResponse holding code, msg and one TopicInfo mapped from
 * the resultdata object; a JSONException is printed and the partial response is still returned.
 */
package com.brameria.hshhylyh.mainc_community.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.bean.TopicInfo;
import com.brameria.hshhylyh.mainc_community.response.GetTopicInfoResponse;

public class GetTopicInfoParser extends BaseParser<GetTopicInfoResponse> {
	@Override
	public GetTopicInfoResponse parse(String json) {
		GetTopicInfoResponse getTopicInfoResponse = new GetTopicInfoResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			getTopicInfoResponse.code = jsonObject.getIntValue("code");
			getTopicInfoResponse.msg = jsonObject.getString("msg");
			// resultdata must be an object here, not an array; its keys are matched to TopicInfo
			// fields by name after a round trip through JSON text.
			TopicInfo topicinfo = JSON.parseObject(jsonObject.getJSONObject("resultdata").toJSONString(),
					TopicInfo.class);
			getTopicInfoResponse.topicinfo = topicinfo;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getTopicInfoResponse;
	}
}
