/*
 * Copies an order's final-fee reply into an OrderDetailPrictResponse, one field at a time. Every
 * value, including fees, total price and times, is read as a string. No number or date parsing
 * happens here, and a missing key gives null.
 */
package com.brameria.hshhylyh.myshequ.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.myshequ.response.OrderDetailPrictResponse;

/**
 * 获取订单最终费用
 * @Package com.brameria.hshhylyh.myshequ.parser
 *
 */
public class OrderDetailPriceParser extends
		BaseParser<OrderDetailPrictResponse> {

	@Override
	public OrderDetailPrictResponse parse(String s) {
		OrderDetailPrictResponse response = new OrderDetailPrictResponse();
		try {
			JSONObject parseObject = JSONObject.parseObject(s);
			response.msg=parseObject.getString("msg");
			response.ispaidservicefee=parseObject.getString("ispaidservicefee");
			response.overtimefee=parseObject.getString("overtimefee");
			response.servicefee=parseObject.getString("servicefee");
			response.totalprice=parseObject.getString("totalprice");
			response.code=parseObject.getString("code");
			response.overtimefeeString=parseObject.getString("overtimefeeString");
			response.overtimeString=parseObject.getString("overtimeString");
			response.servicefeeString=parseObject.getString("servicefeeString");
			response.begintime=parseObject.getString("begintime");
			response.endtime=parseObject.getString("endtime");
		} catch (JSONException e) {
			// A JSONException is printed; fields assigned before the failure stay on the returned
			// response, and the rest stay unset.
			e.printStackTrace();
		}
		return response;
	}

}
