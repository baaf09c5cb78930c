/*
 * Builds a TopicResponse from a JSON reply, with code and msg from the top level and Topic beans
 * from the resultdata array when it exists.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.Topic;
import com.brameria.hshhylyh.maina_clinic.response.TopicResponse;

import java.util.ArrayList;

public class TopicParser extends BaseParser<TopicResponse> {

	@Override
	public TopicResponse parse(String json) {
		TopicResponse response = new TopicResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			// The array is looked up once and reused for both the null check and the binding.
			JSONArray resultData = jsonObject.getJSONArray("resultdata");
			if (resultData != null) {
				ArrayList<Topic> parserList = (ArrayList<Topic>) JSON.parseArray(resultData
						.toJSONString(), Topic.class);
				response.mTopics = parserList;
			}
		} catch (JSONException e) {
			// Malformed JSON is logged, and the partly filled response is still returned.
			e.printStackTrace();
		}
		return response;
	}
}
