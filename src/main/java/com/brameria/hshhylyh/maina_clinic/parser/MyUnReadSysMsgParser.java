/*
 * Copies "code", "msg" and the raw "data" value, kept as a string, into a MyUnReadSysMsgResponse.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.response.MyUnReadSysMsgResponse;

public class MyUnReadSysMsgParser extends BaseParser<MyUnReadSysMsgResponse>{

	@Override
	public MyUnReadSysMsgResponse parse(String strJson) {
		MyUnReadSysMsgResponse response = new MyUnReadSysMsgResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(strJson);
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			// getString stringifies whatever "data" holds, so a number such as 3 arrives as "3"
			// and an absent key as null.
			response.data = jsonObject.getString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
