/*
 * Parses an appointment-list reply into a YuYueResponse and stores the resultdata array as a list
 * of YuYueBean in result.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueBean;
import com.brameria.hshhylyh.maina_clinic.response.YuYueResponse;

import java.util.ArrayList;

public class MineAppointParser extends BaseParser<YuYueResponse> {

	@Override
	public YuYueResponse parse(String dataJson) {
		YuYueResponse response = new YuYueResponse();
		try {
			JSONObject object = JSONObject.parseObject(dataJson);
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			// The list is built in a local variable and assigned afterwards, so a JSONException
			// during parsing leaves result unset while code and msg remain.
			ArrayList<YuYueBean> lists = (ArrayList<YuYueBean>) JSON.parseArray(object.getJSONArray("resultdata")
					.toJSONString(), YuYueBean.class);
			response.result = lists;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
