/*
 * Parses a medication-history reply into a MedicationHistoryResponse by copying code and msg and
 * reading resultdata into a list of MedicationHistory.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.MedicationHistory;
import com.brameria.hshhylyh.maina_clinic.response.MedicationHistoryResponse;

import java.util.ArrayList;

public class MedicationHistoryParser extends BaseParser<MedicationHistoryResponse> {

	@Override
	public MedicationHistoryResponse parse(String dataJson) {
		MedicationHistoryResponse response = new MedicationHistoryResponse();
		try {
			JSONObject object = JSONObject.parseObject(dataJson);
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			// resultdata must be present as an array; each element becomes one MedicationHistory,
			// so an empty array yields an empty list rather than an unset field.
			ArrayList<MedicationHistory> lists = (ArrayList<MedicationHistory>) JSON.parseArray(object.getJSONArray("resultdata").toJSONString(),
					MedicationHistory.class);
			response.medicationHistories = lists;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
