/*
 * Builds a NurseNoServiceOrderInfoResponse from a reply whose "data" object wraps a "list" array
 * of NurseNoServiceOrderInfoBean entries.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.NurseNoServiceOrderInfoBean;
import com.brameria.hshhylyh.maina_clinic.response.NurseNoServiceOrderInfoResponse;

public class NurseNoServiceOrderInfoParser extends BaseParser<NurseNoServiceOrderInfoResponse>{

	@Override
	public NurseNoServiceOrderInfoResponse parse(String strJson) {
		NurseNoServiceOrderInfoResponse response = new NurseNoServiceOrderInfoResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(strJson);
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			// "data" is read as text, parsed to an object and its "list" read as text before
			// binding; only JSONException is caught, so other runtime errors from this chain reach
			// the caller.
			response.dataList = JSON.parseArray(JSONObject.parseObject(jsonObject.getString("data"))
					.getString("list"), NurseNoServiceOrderInfoBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
