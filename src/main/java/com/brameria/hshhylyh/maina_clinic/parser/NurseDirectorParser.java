/*
 * Parses a reply into a NurseDirectorResponse by mapping the resultdata object onto a single
 * NurseDirector bean.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.NurseDirector;
import com.brameria.hshhylyh.maina_clinic.response.NurseDirectorResponse;

public class NurseDirectorParser extends BaseParser<NurseDirectorResponse> {

	@Override
	public NurseDirectorResponse parse(String dataJson) {
		NurseDirectorResponse response = new NurseDirectorResponse();
		try {
			JSONObject object = JSONObject.parseObject(dataJson);
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			
			// resultdata must be a JSON object; it is serialized back to text and mapped onto
			// NurseDirector, and mNurseDirector is set only after that succeeds.
			NurseDirector director = JSON.parseObject(object.getJSONObject("resultdata")
					.toJSONString(), NurseDirector.class);
			response.mNurseDirector = director;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	
}
