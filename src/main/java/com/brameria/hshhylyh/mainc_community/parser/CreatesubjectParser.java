/*
 * Turns a JSON reply into a CreatesubjectResponse holding just code and msg. getIntValue turns a
 * missing or null code into 0, and getString turns a missing msg into null. A JSONException is
 * printed and the response is returned anyway.
 */
package com.brameria.hshhylyh.mainc_community.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.response.CreatesubjectResponse;

/**
 * 创建主题解析类
 */

public class CreatesubjectParser extends BaseParser<CreatesubjectResponse> {
	@Override
	public CreatesubjectResponse parse(String json) {
		CreatesubjectResponse createsubjectResponse = new CreatesubjectResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			createsubjectResponse.code = jsonObject.getIntValue("code");
			createsubjectResponse.msg = jsonObject.getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createsubjectResponse;
	}
}
