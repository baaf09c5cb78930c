/*
 * Reads code and msg from a JSON response and maps its resultdata array with fastjson to Patient
 * beans, which end up in mDiseases on a DiseaseResponse.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.response.DiseaseResponse;

import java.util.ArrayList;

public class DiseaseParser extends BaseParser<DiseaseResponse> {

	@Override
	public DiseaseResponse parse(String result) {
		DiseaseResponse response = new DiseaseResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(result);
			response.code = jsonObject.getIntValue("code");
			response.msg =  jsonObject.getString("msg");
			// The Patient bean class is not imported, so it is written out in full; the local
			// variable also happens to be named Patient.
			ArrayList<com.brameria.hshhylyh.maina_clinic.bean.Patient> Patient = (ArrayList<com.brameria.hshhylyh.maina_clinic.bean.Patient>)JSON.parseArray(jsonObject.getJSONArray("resultdata").toJSONString(), com.brameria.hshhylyh.maina_clinic.bean.Patient.class);
			response.mDiseases = Patient;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
