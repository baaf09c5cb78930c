/*
 * Builds a MineCalendarResponse from a reply carrying code, msg and two arrays: resultdata, read
 * as MineArrange items, and result, read as MineSchedule items.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.MineArrange;
import com.brameria.hshhylyh.maina_clinic.bean.MineSchedule;
import com.brameria.hshhylyh.maina_clinic.response.MineCalendarResponse;

import java.util.ArrayList;

public class MineCalendarParser extends BaseParser<MineCalendarResponse> {

	@Override
	public MineCalendarResponse parse(String dataJson) {
		MineCalendarResponse response = new MineCalendarResponse();
		try {
			JSONObject object = JSONObject.parseObject(dataJson);
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			// Both arrays must be present, and both are parsed before either field is assigned, so
			// a JSONException in the second also leaves mineArranges unset.
			ArrayList<MineArrange> minearranges = (ArrayList<MineArrange>) JSON.parseArray(object.
					getJSONArray("resultdata").toJSONString(), MineArrange.class);
			ArrayList<MineSchedule> mineScheduleList = (ArrayList<MineSchedule>) JSON.parseArray(
					object.getJSONArray("result").toJSONString(), MineSchedule.class);
			response.mineArranges = minearranges;
			response.mineSchedules = mineScheduleList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
}
