/*
 * Builds a ShareInfoResponse from JSON text, taking code and msg from the top level and mapping
 * the "result" object, a single object rather than an array, onto one ShareInfoBean.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.ShareInfoBean;
import com.brameria.hshhylyh.maina_clinic.response.ShareInfoResponse;

/**
 * 调用查看授权信息
 * 
 * 
 */
public class YunHisShareInfoParser extends BaseParser<ShareInfoResponse> {

	@Override
	public ShareInfoResponse parse(String result) {
		// Stays null only if creating the response itself throws; once created, it is returned
		// even when later steps fail.
		ShareInfoResponse response = null;

		// Every exception is caught and dropped without output. A missing "result" object
		// therefore leaves data null, while code and msg keep their parsed values.
		try {
			response = new ShareInfoResponse();
			JSONObject jobject = JSONObject.parseObject(result);
			response.code = jobject.getIntValue("code");
			response.msg = jobject.getString("msg");
			final JSONObject jb = jobject.getJSONObject("result");
			response.data = JSON.parseObject(jb.toJSONString(),
					ShareInfoBean.class);
		} catch (Exception e) {

		}
		return response;
	}
}
