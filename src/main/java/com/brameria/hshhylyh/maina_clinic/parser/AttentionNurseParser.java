/*
 * Maps a JSON response to an AttentionNurseResponse. It copies code and msg and, when a resultdata
 * array is present, converts it into a list of Nurse beans stored in mAttentionNurses.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.Nurse;
import com.brameria.hshhylyh.maina_clinic.response.AttentionNurseResponse;

import java.util.ArrayList;

public class AttentionNurseParser extends BaseParser<AttentionNurseResponse> {

	@Override
	public AttentionNurseResponse parse(String result) {
		AttentionNurseResponse response = new AttentionNurseResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(result);
			response.code = jsonObject.getIntValue("code");
			response.msg =  jsonObject.getString("msg");
			if (jsonObject.getJSONArray("resultdata") != null) {
				ArrayList<Nurse> mAttentionNurse = (ArrayList<Nurse>)JSON.parseArray(jsonObject.getJSONArray("resultdata").toJSONString(), Nurse.class);
				response.mAttentionNurses = mAttentionNurse;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
