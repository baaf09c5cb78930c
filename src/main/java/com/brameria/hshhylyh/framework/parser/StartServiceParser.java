/*
 * Parses the reply to a start-service request, keeping only the top-level code and message in a
 * SubBaseResponse.
 */
package com.brameria.hshhylyh.framework.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;

/**
 * @category 开通服务
 */
public class StartServiceParser extends BaseParser<SubBaseResponse> {

	@Override
	public SubBaseResponse parse(String response) {
		SubBaseResponse subBaseResponse = null;
		try {
			subBaseResponse = new SubBaseResponse();
			JSONObject jsonObject = JSONObject.parseObject(response);
			subBaseResponse.code = jsonObject.getIntValue("code");
			// The "message" key is stored in the msg field here, while NewSubBaseParser stores the
			// same key in the message field.
			subBaseResponse.msg = jsonObject.getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return subBaseResponse;
	}
}
