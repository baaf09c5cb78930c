/*
 * Reads a flat registration reply with everything at the top level: code, msg, staffid, accountid
 * and a "resultdata" object bound to AccountInfo. This differs from NewRegisterParser, which looks
 * inside "data".
 */
package com.brameria.hshhylyh.login.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.login.bean.AccountInfo;
import com.brameria.hshhylyh.login.response.RegisterResponse;

public class RegisterParser extends BaseParser<RegisterResponse> {

	@Override
	public RegisterResponse parse(String result) {
		RegisterResponse response = new RegisterResponse();
		try {
			JSONObject object = JSONObject.parseObject(result);
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			response.staffid = object.getString("staffid");
			response.accountid = object.getString("accountid");
			// "resultdata" is turned back into text by getString and then parsed; when the key is
			// absent, the text is null and resultData ends up null.
			response.resultData = JSON.parseObject(object.getString("resultdata"), AccountInfo.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
