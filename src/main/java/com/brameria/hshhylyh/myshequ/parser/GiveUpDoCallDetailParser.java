/*
 * Parses an order-detail reply into code, msg, one OrderBean and a list of CanclereasonsBean. Both
 * nested parts are optional. A JSONException is printed, and the partly filled response is still
 * returned.
 */
package com.brameria.hshhylyh.myshequ.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.myshequ.bean.CanclereasonsBean;
import com.brameria.hshhylyh.myshequ.bean.OrderBean;
import com.brameria.hshhylyh.myshequ.response.GiveUpDoCallDetailResponse;

/**
 * 预约订单详情数据
 * 
 * @Package com.brameria.hshhylyh.myshequ.parser
 */
public class GiveUpDoCallDetailParser extends BaseParser<GiveUpDoCallDetailResponse> {

	@Override
	public GiveUpDoCallDetailResponse parse(String s) {
		GiveUpDoCallDetailResponse response = new GiveUpDoCallDetailResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(s);
			response.code = jsonObject.getString("code");
			response.msg = jsonObject.getString("msg");
			JSONObject orderO = jsonObject.getJSONObject("order");
			// When "order" is missing, the order field is left unassigned, so callers must handle
			// it being unset.
			if (orderO != null) {
				response.order = JSON.parseObject(orderO.toJSONString(), OrderBean.class);
			}
			JSONArray canclereasonsO = jsonObject.getJSONArray("canclereasons");
			// The same holds for "canclereasons": the list is only set when the array is present.
			if (canclereasonsO != null) {
				response.canclereasons = JSON.parseArray(canclereasonsO.toString(), CanclereasonsBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
