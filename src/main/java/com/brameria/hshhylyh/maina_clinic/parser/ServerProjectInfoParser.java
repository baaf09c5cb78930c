/*
 * Parses a reply into ServerProjectInfoResponse, taking "code", "msg" and the "datalist" array,
 * where each element becomes a ServerProjectInfoBean.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.ServerProjectInfoBean;
import com.brameria.hshhylyh.maina_clinic.response.ServerProjectInfoResponse;

import java.util.ArrayList;

public class ServerProjectInfoParser extends BaseParser<ServerProjectInfoResponse>{

	@Override
	public ServerProjectInfoResponse parse(String jsonData) {
		ServerProjectInfoResponse response = new ServerProjectInfoResponse();
		try {
			JSONObject json = JSONObject.parseObject(jsonData);
			response.code = json.getIntValue("code");
			response.msg = json.getString("msg");
			// This parser reads the array under "datalist", not "data" or "resultdata"; a missing
			// key throws outside the JSONException catch and reaches the caller.
			response.datalist = (ArrayList<ServerProjectInfoBean>) JSON.parseArray(json.getJSONArray("datalist").toJSONString(), ServerProjectInfoBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
