/*
 * Parses the reply to deleting a grabbed order into code, msg and remindMessage strings.
 */
package com.brameria.hshhylyh.myshequ.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.myshequ.response.RobOrderDeleteResponse;

/**
 * 已播订单抢单删除列表
 * @Package com.brameria.hshhylyh.myshequ.parser
 *
 */
public class RobOrderDeleteParse extends BaseParser<RobOrderDeleteResponse>{

	@Override
	public RobOrderDeleteResponse parse(String s) {
		RobOrderDeleteResponse response = new RobOrderDeleteResponse();
		try {
			JSONObject robO = JSONObject.parseObject(s);
			response.code = robO.getString("code");
			response.msg = robO.getString("msg");
			response.remindMessage = robO.getString("remindMessage");
		} catch (JSONException e) {
			// A JSONException is only printed, so the caller gets a response whose unread fields
			// are unset and must check them.
			e.printStackTrace();
		}
		return response;
	}
}
