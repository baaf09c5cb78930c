/*
 * Builds an IncomeResponse from a reply holding code, msg, two text totals and a daybook array,
 * and packs the totals and the parsed daybook rows into one Income object.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.Daybook;
import com.brameria.hshhylyh.maina_clinic.bean.Income;
import com.brameria.hshhylyh.maina_clinic.response.IncomeResponse;

import java.util.ArrayList;

public class IncomeParser extends BaseParser<IncomeResponse> {

	@Override
	public IncomeResponse parse(String dataJson) {
		IncomeResponse incomeResponse = new IncomeResponse();
		try {
			JSONObject object = JSONObject.parseObject(dataJson);
			incomeResponse.code = object.getIntValue("code");
			incomeResponse.msg = object.getString("msg");
			Income income = new Income();
			income.income = object.getString("income");
			income.revenue = object.getString("revenue");
			income.daybook = (ArrayList<Daybook>) JSON.parseArray(object.getJSONArray("daybook").toJSONString(),
					Daybook.class);
			// This is assigned only after every field has parsed, so a JSONException partway
			// through leaves mIncomes unset while code and msg stay filled.
			incomeResponse.mIncomes = income;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return incomeResponse;
	}

}
