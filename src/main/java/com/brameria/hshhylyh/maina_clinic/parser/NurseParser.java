/*
 * Turns a JSON reply into a NurseResponse. The code and msg values come from the top level, and
 * the resultdata array, when it is present, becomes the list of Nurse beans.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.Nurse;
import com.brameria.hshhylyh.maina_clinic.response.NurseResponse;

import java.util.ArrayList;

public class NurseParser extends BaseParser<NurseResponse> {

	@Override
	public NurseResponse parse(String json) {
		NurseResponse response = new NurseResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			// getIntValue gives 0 when code is absent, and getString gives null for a missing msg.
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			// When resultdata is present, the array is turned back into text so fastjson can bind
			// each element to Nurse.
			if (jsonObject.getJSONArray("resultdata") != null) {
				ArrayList<Nurse> parserList = (ArrayList<Nurse>) JSON.parseArray(jsonObject.getJSONArray("resultdata")
						.toJSONString(), Nurse.class);
				response.nurses = parserList;
			}
		} catch (JSONException e) {
			// A malformed reply is only logged, and the response is still returned with whatever
			// fields were set before the failure.
			e.printStackTrace();
		}
		return response;
	}
}
