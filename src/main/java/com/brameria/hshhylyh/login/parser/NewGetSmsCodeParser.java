/*
 * Binds the whole reply onto GetSmsCodeResponse by matching field names and returns null when
 * fastjson throws, exactly as GetSmsCodeParser does.
 */
package com.brameria.hshhylyh.login.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.login.response.GetSmsCodeResponse;

public class NewGetSmsCodeParser extends BaseParser<GetSmsCodeResponse> {

	@Override
	public GetSmsCodeResponse parse(String result) {
		GetSmsCodeResponse response=null;
		try {
			response = JSONObject.parseObject(result, GetSmsCodeResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
