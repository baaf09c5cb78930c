/*
 * Turns a JSON reply into a CreateTopicResponse with code, msg and the id string, all read from
 * the top level of the reply rather than from a nested object.
 */
package com.brameria.hshhylyh.mainc_community.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.response.CreateTopicResponse;

public class CreateTopicParser extends BaseParser<CreateTopicResponse> {
	@Override
	public CreateTopicResponse parse(String json) {
		CreateTopicResponse createTopicResponse = new CreateTopicResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			createTopicResponse.code = jsonObject.getIntValue("code");
			createTopicResponse.msg = jsonObject.getString("msg");
			// getString yields null when the reply has no id key, so callers check it before use.
			createTopicResponse.id = jsonObject.getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createTopicResponse;
	}
}
