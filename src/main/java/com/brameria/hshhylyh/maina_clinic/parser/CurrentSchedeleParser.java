/*
 * Converts a JSON response into a CurrentSchedeleResponse. Code and msg are copied, and when a
 * resultdata array exists fastjson maps it into CurrentSchedele beans stored in mCurrentSchedeles.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.CurrentSchedele;
import com.brameria.hshhylyh.maina_clinic.response.CurrentSchedeleResponse;

import java.util.ArrayList;

public class CurrentSchedeleParser extends BaseParser<CurrentSchedeleResponse> {
	@Override
	public CurrentSchedeleResponse parse(String result) {
		CurrentSchedeleResponse response = new CurrentSchedeleResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(result);
			response.code = jsonObject.getIntValue("code");
			response.msg =  jsonObject.getString("msg");
			JSONArray resultdata = jsonObject.getJSONArray("resultdata");
			// A missing resultdata array leaves mCurrentSchedeles unassigned, while code and msg
			// are still filled.
			if (resultdata != null) {
				ArrayList<CurrentSchedele> mCurrentSchedele = (ArrayList<CurrentSchedele>)JSON.parseArray(resultdata.toJSONString(), CurrentSchedele.class);
				response.mCurrentSchedeles = mCurrentSchedele;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
