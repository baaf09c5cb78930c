/*
 * Turns a JSON reply into a GetInfoResponse holding code, msg and a Pinfo mapped from the
 * resultdata object. As a side effect of parsing, it also saves that Pinfo through UserInfoSP.
 */
package com.brameria.hshhylyh.mainc_community.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.chat.sp.UserInfoSP;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.bean.Pinfo;
import com.brameria.hshhylyh.mainc_community.response.GetInfoResponse;

public class GetInfoByPhoneParser extends BaseParser<GetInfoResponse> {
	@Override
	public GetInfoResponse parse(String json) {
		GetInfoResponse getInfoResponse = new GetInfoResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			getInfoResponse.code = jsonObject.getIntValue("code");
			getInfoResponse.msg = jsonObject.getString("msg");
			Pinfo pi = JSON.parseObject(jsonObject.getJSONObject("resultdata").toJSONString(),
					Pinfo.class);

			//保存用户信息
			UserInfoSP.getInstance(null).saveUserInfo(pi);
			
			getInfoResponse.pi = pi;
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getInfoResponse;
	}
}
