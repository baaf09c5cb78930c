/*
 * Parses a schedule response string. Code and msg are copied, and the resultdata array becomes a
 * list of MineSchedule beans stored in riChengList on a CurrentRiChengResponse.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.MineSchedule;
import com.brameria.hshhylyh.maina_clinic.response.CurrentRiChengResponse;

import java.util.List;

public class CurrentRiChenParser extends BaseParser<CurrentRiChengResponse> {
	@Override
	public CurrentRiChengResponse parse(String result) {
		CurrentRiChengResponse detail = new CurrentRiChengResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(result);
			detail.code = jsonObject.getIntValue("code");
			detail.msg = jsonObject.getString("msg");
			JSONArray resultData = jsonObject.getJSONArray("resultdata");
			// Without a resultdata array, riChengList is not assigned and only code and msg are
			// filled.
			if (resultData != null) {
				List<MineSchedule> riChengList = JSON.parseArray(
						resultData.toJSONString(),
						MineSchedule.class);
				detail.riChengList = riChengList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return detail;
	}
}
