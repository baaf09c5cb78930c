/*
 * Reads a registration reply whose details sit in a nested "data" object. It takes the top-level
 * code and message, then data's code, message, staffid and accountid, plus a "resultdata" object
 * bound to AccountInfo. Without "data" only the top-level pair is set, and a JSONException is
 * printed while the partial response is returned.
 */
package com.brameria.hshhylyh.login.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.login.bean.AccountInfo;
import com.brameria.hshhylyh.login.response.RegisterResponse;

public class NewRegisterParser extends BaseParser<RegisterResponse> {

	@Override
	public RegisterResponse parse(String result) {
		RegisterResponse response = new RegisterResponse();
		try {
			JSONObject object = JSONObject.parseObject(result);
			response.code = object.getIntValue("code");
			response.message = object.getString("message");
			if (object.getJSONObject("data") != null) {
				JSONObject newJsonObject = object.getJSONObject("data");
				// newCode is the code inside "data", separate from the top-level code.
				response.newCode = newJsonObject.getIntValue("code");
				// newMessage likewise holds data's message, while message keeps the top-level one.
				response.newMessage = newJsonObject.getString("message");
				response.staffid = newJsonObject.getString("staffid");
				response.accountid = newJsonObject.getString("accountid");
				// getString turns the nested object back into text; a missing "resultdata" gives
				// null text and so a null resultData.
				response.resultData = JSON.parseObject(newJsonObject.getString("resultdata"), AccountInfo.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
