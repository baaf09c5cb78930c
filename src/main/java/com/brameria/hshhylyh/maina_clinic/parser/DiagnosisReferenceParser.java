/*
 * Fills a DiagnosisReferenceResponse with "code", "msg" and the "resultdata" array, each element
 * mapped to a DiagnosisReference.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.DiagnosisReference;
import com.brameria.hshhylyh.maina_clinic.response.DiagnosisReferenceResponse;

import java.util.ArrayList;

public class DiagnosisReferenceParser extends BaseParser<DiagnosisReferenceResponse>{

	@Override
	public DiagnosisReferenceResponse parse(String jsonData) {
		DiagnosisReferenceResponse response = new DiagnosisReferenceResponse();
		try {
			JSONObject json = JSONObject.parseObject(jsonData);
			// getIntValue gives 0 when "code" is missing, so a reply such as {"msg":"x"} still
			// yields code 0.
			response.code = json.getIntValue("code");
			response.msg = json.getString("msg");
			// An empty "resultdata" array gives an empty list, while a missing one throws outside
			// the JSONException catch.
			response.mDiagnosisReferences = (ArrayList<DiagnosisReference>) JSON.parseArray(json.getJSONArray("resultdata").toJSONString(), DiagnosisReference.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
