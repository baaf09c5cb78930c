/*
 * Turns the server's JSON text for sickness references into a SicknessReferenceResponse. parse
 * reads the top-level object, copies its code and msg, and converts the "resultdata" array into
 * SicknessReference beans.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.SicknessReference;
import com.brameria.hshhylyh.maina_clinic.response.SicknessReferenceResponse;

import java.util.ArrayList;

/**
 * 病症参考解析器
 * 
 */
public class SicknessReferenceParser extends BaseParser<SicknessReferenceResponse> {

	@Override
	public SicknessReferenceResponse parse(String result) {
		SicknessReferenceResponse response = new SicknessReferenceResponse();

		// Only fastjson's JSONException is caught. It is printed, and the response is still
		// returned with whatever fields were set before the failure.
		try {
			JSONObject jObject = JSONObject.parseObject(result);

			// getIntValue yields 0 when "code" is absent, so input like {"msg":"ok"} leaves code
			// at 0.
			response.code = jObject.getIntValue("code");
			response.msg = jObject.getString("msg");
			final JSONArray ja = jObject.getJSONArray("resultdata");
			// The array is written back to JSON text and reparsed so each element becomes a typed
			// SicknessReference. The cast holds only while parseArray returns an ArrayList.
			response.mSicknessReferences = (ArrayList<SicknessReference>) JSON
					.parseArray(ja.toJSONString(), SicknessReference.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
