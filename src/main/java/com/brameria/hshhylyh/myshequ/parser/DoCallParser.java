/*
 * Reads code, msg and data from a booking reply into a DoCallResponse, all as strings.
 */
package com.brameria.hshhylyh.myshequ.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.myshequ.response.DoCallResponse;

/**
 * 发送预约数据
 * 
 * @Package com.brameria.hshhylyh.myshequ.parser
 */
public class DoCallParser extends BaseParser<DoCallResponse> {

	@Override
	public DoCallResponse parse(String s) {
		DoCallResponse response = new DoCallResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(s);
			response.code = jsonObject.getString("code");
			response.msg = jsonObject.getString("msg");
			response.data = jsonObject.getString("data");
		} catch (JSONException e) {
			// A JSONException is only printed; the response is still returned with whatever fields
			// were set before the failure.
			e.printStackTrace();
		}
		return response;
	}
}
