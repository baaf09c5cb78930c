/*
 * Parses a nurse reply into a NurseResponse by mapping the same resultdata object onto two beans,
 * Nurse and NurseDirector.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.Nurse;
import com.brameria.hshhylyh.maina_clinic.bean.NurseDirector;
import com.brameria.hshhylyh.maina_clinic.response.NurseResponse;

public class NurseObjectParser extends BaseParser<NurseResponse> {

	@Override
	public NurseResponse parse(String dataJson) {
		NurseResponse response = new NurseResponse();
		try {
			JSONObject object = JSONObject.parseObject(dataJson);
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			
			Nurse nurse2 = JSON.parseObject(object.getJSONObject("resultdata")
					.toJSONString(), Nurse.class);
			response.nurse2 = nurse2;
			// The same resultdata object is parsed a second time as NurseDirector, so both fields
			// come from one record; if this second parse throws JSONException, nurse2 is already
			// set but mNurseDirector is not.
			response.mNurseDirector = JSON.parseObject(object.getJSONObject("resultdata").toJSONString(), NurseDirector.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
