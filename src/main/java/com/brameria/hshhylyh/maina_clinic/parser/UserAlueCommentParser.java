/*
 * Fills a HuShiPingLun from a JSON reply with code, msg, the count kept as text and the
 * UserAuleComment list from resultdata.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.UserAuleComment;
import com.brameria.hshhylyh.maina_clinic.response.HuShiPingLun;

public class UserAlueCommentParser extends BaseParser<HuShiPingLun> {

	/**
	 * Holds the result of the latest parse call, and each call replaces it with a new object.
	 */
	private  HuShiPingLun response;
	
	@Override
	public HuShiPingLun parse(String json) {
		
		response = new HuShiPingLun();
		
		try {
			
			JSONObject jsonObject = JSONObject.parseObject(json);
			
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			// count is read with getString, so a numeric value arrives in text form and a missing
			// key gives null.
			response.count = jsonObject.getString("count");
			
			if (jsonObject.getJSONArray("resultdata") != null) {
				response.dataList = JSON.parseArray(jsonObject.getJSONArray("resultdata").toJSONString(), UserAuleComment.class);
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
			
		}
		
		return response;
	}

}
