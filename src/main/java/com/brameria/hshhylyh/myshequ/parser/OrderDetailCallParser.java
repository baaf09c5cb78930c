/*
 * Parses an order-cancel reply, keeping only code and msg as strings; other keys are ignored.
 */
package com.brameria.hshhylyh.myshequ.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.myshequ.response.OrderDetailCallResponse;

/**
 * 取消订单
 * @Package com.brameria.hshhylyh.myshequ.parser
 *
 */
public class OrderDetailCallParser extends BaseParser<OrderDetailCallResponse>{

	@Override
	public OrderDetailCallResponse parse(String s) {
		OrderDetailCallResponse response = new OrderDetailCallResponse();
		try {
			JSONObject parseObject = JSONObject.parseObject(s);
			response.code = parseObject.getString("code");
			response.msg = parseObject.getString("msg");
		} catch (JSONException e) {
			// A JSONException is printed and not rethrown, so a bad reply still yields a response,
			// with code and msg possibly left unset.
			e.printStackTrace();
		}

		return response;
	}

}
