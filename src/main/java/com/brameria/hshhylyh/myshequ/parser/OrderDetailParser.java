/*
 * Parses an order-detail reply into code and msg strings, plus an OrderDetailDataBean built from
 * the nested "data" object.
 */
package com.brameria.hshhylyh.myshequ.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.myshequ.bean.OrderDetailDataBean;
import com.brameria.hshhylyh.myshequ.response.OrderDetailResponse;

/**
 * 订单详情数据
 */
public class OrderDetailParser extends BaseParser<OrderDetailResponse> {

	@Override
	public OrderDetailResponse parse(String s) {
		OrderDetailResponse response = new OrderDetailResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(s);
			response.code = jsonObject.getString("code");
			response.msg = jsonObject.getString("msg");

			JSONObject dataObj = jsonObject.getJSONObject("data");
			if (dataObj != null) {
				// The nested object is turned back into text and mapped onto the bean; when "data"
				// is missing, the field is left unassigned.
				response.data = JSON.parseObject(dataObj.toString(), OrderDetailDataBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
