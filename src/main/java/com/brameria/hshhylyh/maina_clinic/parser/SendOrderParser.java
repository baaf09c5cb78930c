/*
 * Fills a SendOrderReponse with "code", the "message" text and the SendOrderBean items found in
 * the "list" array nested inside "data".
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.SendOrderBean;
import com.brameria.hshhylyh.maina_clinic.response.SendOrderReponse;

import java.util.ArrayList;

public class SendOrderParser extends BaseParser<SendOrderReponse>{

	@Override
	public SendOrderReponse parse(String jsonData) {
		SendOrderReponse response = new SendOrderReponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(jsonData);
			response.code = jsonObject.getIntValue("code");
			// This reply carries its text under "message", not the "msg" key that the other
			// parsers read.
			response.message = jsonObject.getString("message");
			// "data" arrives as text, is parsed to an object, and its "list" array is serialized
			// again for binding; only JSONException is caught here.
			response.results = (ArrayList<SendOrderBean>) JSON.parseArray(JSONObject.parseObject(jsonObject.getString("data"))
					.getJSONArray("list").toJSONString(), SendOrderBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
