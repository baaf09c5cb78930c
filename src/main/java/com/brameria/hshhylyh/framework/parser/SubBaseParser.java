/*
 * Reads a JSON object text into a SubBaseResponse with fastjson, one key at a time: the shared
 * code, msg and message fields, plus a set of optional string fields.
 */
package com.brameria.hshhylyh.framework.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;

public class SubBaseParser extends BaseParser<SubBaseResponse> {

	@Override
	public SubBaseResponse parse(String result) {
		SubBaseResponse response = null;
		try {
			response = new SubBaseResponse();
			JSONObject object = JSONObject.parseObject(result);
			// getIntValue gives 0 when "code" is absent or null, so a missing code reads as 0
			// instead of failing.
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			response.message = object.getString("message");
			// All of these are kept as the strings sent. A missing key leaves its field null and
			// is not an error.
			response.usercount = object.getString("usercount");
			response.status = object.getString("status");
			response.isopenpushservice = object.getString("isopenpushservice");
			response.idcard = object.getString("idcard");
			response.match = object.getString("match");
			response.followid = object.getString("followid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns the partly filled response after a JSONException.
		return response;
	}

}
