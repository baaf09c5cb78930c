/*
 * Copies code and msg from a JSON response string and uses fastjson to map its resultdata array to
 * CustomService beans, storing them in mCustomServices on a CustomServiceResponse.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.CustomService;
import com.brameria.hshhylyh.maina_clinic.response.CustomServiceResponse;

import java.util.ArrayList;

public class CustomServiceParser extends BaseParser<CustomServiceResponse> {

	@Override
	public CustomServiceResponse parse(String result) {
		CustomServiceResponse response = new CustomServiceResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(result);
			response.code = jsonObject.getIntValue("code");
			response.msg =  jsonObject.getString("msg");
			// The array is serialized back to a string and parsed again as a list of
			// CustomService.
			ArrayList<CustomService> mCustomService =(ArrayList<CustomService>)JSON.parseArray(jsonObject.getJSONArray("resultdata").toJSONString(), CustomService.class);
			response.mCustomServices = mCustomService;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
