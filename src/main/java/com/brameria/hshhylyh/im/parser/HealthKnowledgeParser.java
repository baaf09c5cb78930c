/*
 * Turns a JSON reply into a HealthKnowledgeResponse holding code and msg, plus the teachTypes
 * array bound to HealthKnowledgeBean items. A JSONException is printed and swallowed, so fields
 * parsed before the error stay set and the rest keep their defaults.
 */
package com.brameria.hshhylyh.im.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.im.bean.HealthKnowledgeBean;
import com.brameria.hshhylyh.im.response.HealthKnowledgeResponse;

public class HealthKnowledgeParser extends BaseParser<HealthKnowledgeResponse> {
	@Override
	public HealthKnowledgeResponse parse(String json) {
		HealthKnowledgeResponse response = new HealthKnowledgeResponse();

		try {
			JSONObject json_result = JSONObject.parseObject(json);
			// A missing code reads as 0.
			response.code = json_result.getIntValue("code");
			response.msg = json_result.getString("msg");
			JSONArray jsonList = json_result.getJSONArray("teachTypes");
			// An absent teachTypes key leaves healthList untouched.
			if (jsonList != null) {
				response.healthList = JSON.parseArray(jsonList.toJSONString(),HealthKnowledgeBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
