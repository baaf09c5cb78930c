/*
 * Reads code and msg from a JSON response and, when resultdata is a JSON object, converts it with
 * fastjson into one ClinicManage bean on the response.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.ClinicManage;
import com.brameria.hshhylyh.maina_clinic.response.ClinicManageResponse;

public class ClinicManageParser extends BaseParser<ClinicManageResponse> {

	@Override
	public ClinicManageResponse parse(String result) {
		ClinicManageResponse response = new ClinicManageResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(result);
			response.code = jsonObject.getIntValue("code");
			response.msg =  jsonObject.getString("msg");
			// A missing resultdata key gives null here, so clinicManage is simply not assigned.
			JSONObject resultdata = jsonObject.getJSONObject("resultdata");
			if (resultdata != null) {
				ClinicManage clinicManage = JSON.parseObject(resultdata.toJSONString(), ClinicManage.class);
				response.clinicManage = clinicManage;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
