/*
 * Parses a reply into a SpecialResponse whose mSpecials list holds SubjectBean items, a bean type
 * taken from the community package rather than the clinic package.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.response.SpecialResponse;
import com.brameria.hshhylyh.mainc_community.bean.SubjectBean;

import java.util.ArrayList;

public class SpecialParser extends BaseParser<SpecialResponse> {

	@Override
	public SpecialResponse parse(String json) {
		SpecialResponse response = new SpecialResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			// When resultdata is absent, mSpecials stays unset while code and msg are still
			// filled.
			if (jsonObject.getJSONArray("resultdata") != null) {
				ArrayList<SubjectBean> parserList = (ArrayList<SubjectBean>) JSON.parseArray(jsonObject.getJSONArray("resultdata")
						.toJSONString(), SubjectBean.class);
				response.mSpecials = parserList;
			}
		} catch (JSONException e) {
			// Parse failures are only logged, and the possibly partial response is returned.
			e.printStackTrace();
		}
		return response;
	}
}
