/*
 * Turns a JSON reply into a HealthKnowledgeListResponse holding code, msg, infourl and the teachs
 * array bound to HealthKnowledgeListInfoBean entries. A JSONException is printed and swallowed, so
 * the caller still gets a response, possibly filled only up to the failing step.
 */
package com.brameria.hshhylyh.im.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.im.bean.HealthKnowledgeListInfoBean;
import com.brameria.hshhylyh.im.response.HealthKnowledgeListResponse;

public class HealthKnowledgeListParser extends BaseParser<HealthKnowledgeListResponse> {
	@Override
	public HealthKnowledgeListResponse parse(String json) {
		HealthKnowledgeListResponse response = new HealthKnowledgeListResponse();

		try {
			JSONObject json_result = JSONObject.parseObject(json);
			// GetIntValue yields 0 when the code key is missing.
			response.code = json_result.getIntValue("code");
			response.msg = json_result.getString("msg");
			
			response.infourl = json_result.getString("infourl");			
			JSONArray jsonList = json_result.getJSONArray("teachs");
			// Without a teachs array, teachsList keeps whatever value the response starts with.
			if (jsonList != null) {
				// Re-serializes the array to text so fastjson can bind each element to the bean
				// type.
				response.teachsList = JSON.parseArray(jsonList.toJSONString(),HealthKnowledgeListInfoBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
