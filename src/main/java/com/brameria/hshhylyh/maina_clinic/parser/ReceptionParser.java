/*
 * Parses a reply into a ReceptionResponse, taking code and msg from the top level and the
 * Reception list from resultdata.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.Reception;
import com.brameria.hshhylyh.maina_clinic.response.ReceptionResponse;

import java.util.ArrayList;

public class ReceptionParser extends BaseParser<ReceptionResponse> {

	@Override
	public ReceptionResponse parse(String json) {
		ReceptionResponse response = new ReceptionResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			// When resultdata is absent, mReceptions is left unset and only code and msg are
			// filled.
			if (jsonObject.getJSONArray("resultdata") != null) {
				ArrayList<Reception> parserList = (ArrayList<Reception>) JSON.parseArray(
						jsonObject.getJSONArray("resultdata").toJSONString(), Reception.class);
				response.mReceptions = parserList;
			}
		} catch (JSONException e) {
			// A JSONException is printed and swallowed, and fields assigned before it keep their
			// values.
			e.printStackTrace();
		}
		return response;
	}
}
