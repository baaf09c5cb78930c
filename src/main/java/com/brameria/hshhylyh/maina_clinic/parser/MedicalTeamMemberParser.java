/*
 * Parses a medical-team-member reply into a MedicalTeamMemberResponse by reading the resultdata
 * array as a list of MedicalTeamMember alongside code and msg.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.MedicalTeamMember;
import com.brameria.hshhylyh.maina_clinic.response.MedicalTeamMemberResponse;

import java.util.ArrayList;

public class MedicalTeamMemberParser extends BaseParser<MedicalTeamMemberResponse> {

	@Override
	public MedicalTeamMemberResponse parse(String dataJson) {
		MedicalTeamMemberResponse response = new MedicalTeamMemberResponse();
		try {
			JSONObject object = JSONObject.parseObject(dataJson);
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			// resultdata is expected to be an array here: no null check is made before
			// toJSONString, unlike in IntegralDetailParser, and only JSONException is caught.
			ArrayList<MedicalTeamMember> lists = (ArrayList<MedicalTeamMember>) JSON.parseArray(
					object.getJSONArray("resultdata").toJSONString(), MedicalTeamMember.class);
			response.mMedicalTeamMembers = lists;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
