/*
 * Binds the whole JSON reply onto NewFriendResponse, with fastjson matching top-level keys such as
 * "resultdata" to its fields; a parse failure prints the trace and returns null.
 */
package com.brameria.hshhylyh.mainc_community.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.response.NewFriendResponse;

public class NewFriendParser extends BaseParser<NewFriendResponse> {

	@Override
	public NewFriendResponse parse(String json) {
		NewFriendResponse response = null;
		try {
			response = JSONObject.parseObject(json, NewFriendResponse.class);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return response;
	}

}
