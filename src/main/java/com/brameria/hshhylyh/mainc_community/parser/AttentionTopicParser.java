/*
 * Turns a JSON reply into an AttentionTopicResponse carrying only code and msg. The response is
 * created before parsing and is returned even after a JSONException, which is only printed; a
 * missing code reads as 0 through getIntValue and a missing msg as null.
 */
package com.brameria.hshhylyh.mainc_community.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.response.AttentionTopicResponse;

/**
 * 关注话题解析类
 */

public class AttentionTopicParser extends BaseParser<AttentionTopicResponse> {
	@Override
	public AttentionTopicResponse parse(String json) {
		AttentionTopicResponse attentionTopicResponse = new AttentionTopicResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			attentionTopicResponse.code = jsonObject.getIntValue("code");
			attentionTopicResponse.msg = jsonObject.getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return attentionTopicResponse;
	}
}
