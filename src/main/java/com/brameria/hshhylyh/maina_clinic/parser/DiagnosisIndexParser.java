/*
 * Builds a DiagnosisIndexResponse from a reply, taking "code", "msg" and the "resultdata" array
 * mapped to DiagnosisIndex beans.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.DiagnosisIndex;
import com.brameria.hshhylyh.maina_clinic.response.DiagnosisIndexResponse;

import java.util.ArrayList;

public class DiagnosisIndexParser extends BaseParser<DiagnosisIndexResponse>{

	@Override
	public DiagnosisIndexResponse parse(String jsonData) {
		DiagnosisIndexResponse response = new DiagnosisIndexResponse();
		// Only JSONException is caught, so other exceptions, such as the NullPointerException from
		// a missing "resultdata" array, reach the caller; a caught failure still returns the
		// response created above.
		try {
			JSONObject json = JSONObject.parseObject(jsonData);
			response.code = json.getIntValue("code");
			response.msg = json.getString("msg");
			response.diagnosisIndexs = (ArrayList<DiagnosisIndex>) JSON.parseArray(json.getJSONArray("resultdata").toJSONString(), DiagnosisIndex.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
