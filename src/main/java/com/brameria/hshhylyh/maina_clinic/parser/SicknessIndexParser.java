/*
 * Parses a reply into SicknessIndexResponse, keeping "code", "msg" and the "resultdata" array as
 * SicknessIndex beans.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.SicknessIndex;
import com.brameria.hshhylyh.maina_clinic.response.SicknessIndexResponse;

import java.util.ArrayList;

public class SicknessIndexParser extends BaseParser<SicknessIndexResponse>{

	@Override
	public SicknessIndexResponse parse(String jsonData) {
		SicknessIndexResponse response = new SicknessIndexResponse();
		// The response exists before this try, so a caught JSONException still returns it; any
		// other exception, such as one from a missing "resultdata", propagates.
		try {
			JSONObject json = JSONObject.parseObject(jsonData);
			response.code = json.getIntValue("code");
			response.msg = json.getString("msg");
			response.mSicknessIndexs = (ArrayList<SicknessIndex>) JSON.parseArray(json.getJSONArray("resultdata").toJSONString(), SicknessIndex.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
