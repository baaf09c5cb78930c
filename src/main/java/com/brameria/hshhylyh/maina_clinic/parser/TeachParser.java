/*
 * Parses JSON text into a TeachResponse. It copies the top-level code and msg, then maps the
 * "resultdata" array onto Teach beans, the same flow as the sickness reference parser.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.Teach;
import com.brameria.hshhylyh.maina_clinic.response.TeachResponse;

import java.util.ArrayList;

/**
 * 健康宣教解析器
 * 
 */
public class TeachParser extends BaseParser<TeachResponse> {

	@Override
	public TeachResponse parse(String result) {
		TeachResponse response = new TeachResponse();

		// A JSONException is printed and swallowed; any other exception reaches the caller.
		try {
			JSONObject jObject = JSONObject.parseObject(result);

			response.code = jObject.getIntValue("code");
			response.msg = jObject.getString("msg");
			final JSONArray ja = jObject.getJSONArray("resultdata");
			// For example, {"code":1,"msg":"ok","resultdata":[{},{}]} gives code 1 and an mTeachs
			// list of two Teach beans.
			response.mTeachs = (ArrayList<Teach>) JSON.parseArray(
					ja.toJSONString(), Teach.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
