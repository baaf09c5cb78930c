/*
 * Maps a JSON reply to ShareInfoResponse, binding the "data" object to a ShareInfoBean next to
 * "code" and "msg".
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.ShareInfoBean;
import com.brameria.hshhylyh.maina_clinic.response.ShareInfoResponse;

public class ShareInfoParser extends BaseParser<ShareInfoResponse>{

	@Override
	public ShareInfoResponse parse(String strJson) {
		ShareInfoResponse response = null;
		try {
			response = new ShareInfoResponse();
			JSONObject jsonObject = JSONObject.parseObject(strJson);
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			response.data = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), ShareInfoBean.class);
		} catch (Exception e) {
		}
		// The empty catch hides any failure, so a reply without "data" returns a response whose
		// data field was never assigned.
		return response;
	}

}
