/*
 * Reads "code", "msg" and the "data" array of a JSON reply into a GetRegularLocationResponse, with
 * each element mapped to a RegularLocationBean.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.RegularLocationBean;
import com.brameria.hshhylyh.maina_clinic.response.GetRegularLocationResponse;

import java.util.ArrayList;

public class GetRegularLocationParser extends BaseParser<GetRegularLocationResponse>{

	@Override
	public GetRegularLocationResponse parse(String strJson) {
		GetRegularLocationResponse response = new GetRegularLocationResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(strJson);
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			// The array is re-serialized so fastjson can bind each element to RegularLocationBean;
			// since every Exception is caught, a missing "data" just leaves this field unset.
			response.data = (ArrayList<RegularLocationBean>) JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), RegularLocationBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
