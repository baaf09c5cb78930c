/*
 * Parses a medical-team reply into a MedicalTeamResponse whose medicalTeams list comes from the
 * resultdata array.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.MedicalTeam;
import com.brameria.hshhylyh.maina_clinic.response.MedicalTeamResponse;

import java.util.ArrayList;

public class MedicalTeamParser extends BaseParser<MedicalTeamResponse> {

	@Override
	public MedicalTeamResponse parse(String dataJson) {
		MedicalTeamResponse response = new MedicalTeamResponse();
		try {
			JSONObject object = JSONObject.parseObject(dataJson);
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			// The array is serialized back to text and re-parsed with MedicalTeam as the element
			// type; the list is stored only once that succeeds, so a JSONException leaves
			// medicalTeams unset.
			ArrayList<MedicalTeam> lists = (ArrayList<MedicalTeam>) JSON.parseArray(
					object.getJSONArray("resultdata").toJSONString(), MedicalTeam.class);
			response.medicalTeams = lists;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
