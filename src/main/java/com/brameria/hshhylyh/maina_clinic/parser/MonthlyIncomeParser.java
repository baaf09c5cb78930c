/*
 * Parses a monthly-income reply into a MonthlyIncomeResponse by reading an optional resultdata
 * array as MonthlyIncome entries.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.MonthlyIncome;
import com.brameria.hshhylyh.maina_clinic.response.MonthlyIncomeResponse;

import java.util.ArrayList;

public class MonthlyIncomeParser extends BaseParser<MonthlyIncomeResponse> {

	@Override
	public MonthlyIncomeResponse parse(String dataJson) {
		MonthlyIncomeResponse response = new MonthlyIncomeResponse();
		try {
			JSONObject object = JSONObject.parseObject(dataJson);
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			// resultdata is looked up twice, once to test that it is present and once to parse it;
			// when it is absent, mMonthlyIncomes stays unset and only code and msg are filled.
			if (object.getJSONArray("resultdata") != null) {
				ArrayList<MonthlyIncome> list = (ArrayList<MonthlyIncome>) JSON.parseArray(
						object.getJSONArray("resultdata").toJSONString(), MonthlyIncome.class);
				response.mMonthlyIncomes = list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
