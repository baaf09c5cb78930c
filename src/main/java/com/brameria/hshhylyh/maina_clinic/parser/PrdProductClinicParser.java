/*
 * Maps a JSON reply into a PrdProductClinicResponse: the status code and msg first, then the
 * resultdata array bound element by element to PrdProductClinic in mPrdProductClinics.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.PrdProductClinic;
import com.brameria.hshhylyh.maina_clinic.response.PrdProductClinicResponse;

import java.util.ArrayList;

public class PrdProductClinicParser extends BaseParser<PrdProductClinicResponse> {

	@Override
	public PrdProductClinicResponse parse(String json) {
		PrdProductClinicResponse response = new PrdProductClinicResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			// The array is serialized back to text and parsed with the target class, so fastjson
			// maps each element's keys onto PrdProductClinic fields.
			ArrayList<PrdProductClinic> parserList = (ArrayList<PrdProductClinic>) JSON.parseArray(jsonObject
							.getJSONArray("resultdata").toJSONString(), PrdProductClinic.class);
			response.mPrdProductClinics = parserList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
