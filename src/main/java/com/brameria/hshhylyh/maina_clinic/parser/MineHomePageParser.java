/*
 * Parses a home-page reply into a MineHomePageResponse holding code, msg and one MineHomePageBean
 * read from the data object.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.MineHomePageBean;
import com.brameria.hshhylyh.maina_clinic.response.MineHomePageResponse;

public class MineHomePageParser extends BaseParser<MineHomePageResponse> {

	@Override
	public MineHomePageResponse parse(String dataJson) {
		// The response starts as null but is created as the first step inside try, before any
		// parsing, so a parse failure still returns an object rather than null.
		MineHomePageResponse response = null;
		try {
			response = new MineHomePageResponse();
			JSONObject object = JSONObject.parseObject(dataJson);
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			response.data = JSON.parseObject(object.getJSONObject("data").toJSONString(), MineHomePageBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
