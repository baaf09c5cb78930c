/*
 * Builds a PatientResponse from a JSON reply by copying code and msg and binding each element of
 * resultdata to a Patient bean.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.Patient;
import com.brameria.hshhylyh.maina_clinic.response.PatientResponse;

import java.util.ArrayList;

public class PatientParser extends BaseParser<PatientResponse> {

	@Override
	public PatientResponse parse(String json) {
		PatientResponse response = new PatientResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			// When resultdata is absent, patients is left unset and only the status fields are
			// filled.
			if (jsonObject.getJSONArray("resultdata") != null) {
				ArrayList<Patient> parserList = (ArrayList<Patient>) JSON.parseArray(
						jsonObject.getJSONArray("resultdata").toJSONString(), Patient.class);
				response.patients = parserList;
			}
		} catch (JSONException e) {
			// Parse errors are logged and swallowed, so callers get a partly filled response
			// rather than an exception.
			e.printStackTrace();
		}
		return response;
	}
}
