/*
 * Turns a JSON response string into an AnnualIncomeResponse. Code and msg come from the top level,
 * and fastjson maps the resultdata array to a list of AnnualIncome beans.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.AnnualIncome;
import com.brameria.hshhylyh.maina_clinic.response.AnnualIncomeResponse;

import java.util.ArrayList;

public class AnnualIncomeParser extends BaseParser<AnnualIncomeResponse> {

	@Override
	public AnnualIncomeResponse parse(String result) {
		AnnualIncomeResponse response = new AnnualIncomeResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(result);
			response.code = jsonObject.getIntValue("code");
			response.msg =  jsonObject.getString("msg");
			// When there is no resultdata array, mAnnualIncomes is not assigned.
			if (jsonObject.getJSONArray("resultdata") != null) {
				ArrayList<AnnualIncome> mAnnualIncome = (ArrayList<AnnualIncome>)JSON.parseArray(jsonObject.getJSONArray("resultdata").toJSONString(), AnnualIncome.class);
				response.mAnnualIncomes = mAnnualIncome;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
