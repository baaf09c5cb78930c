/*
 * Parses a reply into QRCodePageResponse, copying "code" and "msg" and binding the "data" object
 * to a QRCodePageBean.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.QRCodePageBean;
import com.brameria.hshhylyh.maina_clinic.response.QRCodePageResponse;

public class QRCodePageParser extends BaseParser<QRCodePageResponse>{

	@Override
	public QRCodePageResponse parse(String strJson) {
		QRCodePageResponse response = null;
		try {
			response = new QRCodePageResponse();
			JSONObject jsonObject = JSONObject.parseObject(strJson);
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			response.data = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), QRCodePageBean.class);
		} catch (Exception e) {
		}
		// Exceptions are swallowed silently above, so a missing "data" returns the response with
		// only code and msg set.
		return response;
	}

}
