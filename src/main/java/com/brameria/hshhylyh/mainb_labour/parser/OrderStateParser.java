/*
 * Maps a JSON reply into an OrderStateResponse, copying code and msg and turning the resultdata
 * object into an OrderState. A JSONException is caught and logged, and the partly filled response
 * is returned.
 */
package com.brameria.hshhylyh.mainb_labour.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainb_labour.bean.OrderState;
import com.brameria.hshhylyh.mainb_labour.response.OrderStateResponse;

public class OrderStateParser extends BaseParser<OrderStateResponse>{

	@Override
	public OrderStateResponse parse(String jsonSource) {
		OrderStateResponse result = new OrderStateResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(jsonSource);
			result.code = jsonObject.getIntValue("code");
			result.msg = jsonObject.getString("msg");
			JSONObject resultdata = jsonObject.getJSONObject("resultdata");
			// Unlike OfflineParser, an absent resultdata is written out as an explicit null.
			OrderState orderstate = resultdata == null ? null : JSON.parseObject(resultdata.toJSONString(), OrderState.class);
			result.orderState=orderstate;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
