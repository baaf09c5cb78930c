/*
 * Builds a GetNurseCityResponse from a reply whose "data" object wraps a "list" array of
 * NurseCityBean entries.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.NurseCityBean;
import com.brameria.hshhylyh.maina_clinic.response.GetNurseCityResponse;

public class GetNurseCityParser extends BaseParser<GetNurseCityResponse>{

	@Override
	public GetNurseCityResponse parse(String jsonData) {
		GetNurseCityResponse response = new GetNurseCityResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(jsonData);
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			// This takes two parse steps: "data" is read as text and parsed to an object, then its
			// "list" text becomes beans; if either step fails, data stays unset while code and msg
			// remain filled.
			response.data = JSONObject.parseArray(JSONObject.parseObject(jsonObject.getString("data")).getString("list"), NurseCityBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
