/*
 * Maps a JSON reply to GetMoneyTypeResponse, turning the "data" object into a single
 * GetMoneyTypeBean alongside "code" and "msg".
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.GetMoneyTypeBean;
import com.brameria.hshhylyh.maina_clinic.response.GetMoneyTypeResponse;

public class GetMoneyTypeParser extends BaseParser<GetMoneyTypeResponse>{

	@Override
	public GetMoneyTypeResponse parse(String strJson) {
		GetMoneyTypeResponse response = new GetMoneyTypeResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(strJson);
			response.code = jsonObject.getInteger("code");
			response.msg = jsonObject.getString("msg");
			// A missing "data" object makes getJSONObject return null and toJSONString throw; the
			// catch prints the trace and the response keeps the code and msg already set.
			response.data = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString()
					, GetMoneyTypeBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
