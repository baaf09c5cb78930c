/*
 * Parses an integral-detail reply into an IntegralDetialResponse with code, msg and an optional
 * list of IntegralDetial rows taken from resultdata.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.IntegralDetial;
import com.brameria.hshhylyh.maina_clinic.response.IntegralDetialResponse;

import java.util.ArrayList;

/**
 * 积分明细
 */
public class IntegralDetailParser extends BaseParser<IntegralDetialResponse> {

	@Override
	public IntegralDetialResponse parse(String dataJson) {
		IntegralDetialResponse response = new IntegralDetialResponse();
		try {
			JSONObject object = JSONObject.parseObject(dataJson);
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			JSONArray resultdata = object.getJSONArray("resultdata");
			// A reply without a resultdata array is accepted: result is left unset, and code and
			// msg are still returned.
			if (resultdata != null) {
				response.result = (ArrayList<IntegralDetial>) JSON.parseArray(resultdata
						.toJSONString(), IntegralDetial.class);
			}
		} catch (JSONException e) {
			// On malformed input parseObject throws before any field is set, so code and msg come
			// back unset.
			e.printStackTrace();
		}
		return response;
	}

}
