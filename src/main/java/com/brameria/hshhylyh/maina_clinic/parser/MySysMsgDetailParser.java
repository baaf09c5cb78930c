/*
 * Parses a reply into MySysMsgDetailResponse with "code", "msg" and the "data" object bound to a
 * SysMessageBean.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.SysMessageBean;
import com.brameria.hshhylyh.maina_clinic.response.MySysMsgDetailResponse;

public class MySysMsgDetailParser extends BaseParser<MySysMsgDetailResponse>{

	@Override
	public MySysMsgDetailResponse parse(String strJson) {
		MySysMsgDetailResponse response = new MySysMsgDetailResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(strJson);
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			// "data" is fetched as a string and parsed again into the bean type; only
			// JSONException is caught around this.
			response.sysMsg = JSONObject.parseObject(jsonObject.getString("data"), SysMessageBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
