/*
 * Parses a JSON reply string into a VersionInfoResponse: it copies the top-level code and msg,
 * then binds the resultdata object to a VersionInfo.
 */
package com.brameria.hshhylyh.maind_manage.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maind_manage.bean.VersionInfo;
import com.brameria.hshhylyh.maind_manage.response.VersionInfoResponse;

public class VersionInfoParser extends BaseParser<VersionInfoResponse> {

	@Override
	public VersionInfoResponse parse(String result) {
		VersionInfoResponse response = new VersionInfoResponse();
		JSONObject jsonObject = null;
		try {
			jsonObject = JSONObject.parseObject(result);
			// A missing code reads as 0 through getIntValue.
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			JSONObject resultdata = jsonObject.getJSONObject("resultdata");
			if (resultdata != null) {
				// Serialises resultdata back to text and lets fastjson bind it to VersionInfo by
				// property name; without resultdata, versionInfo stays unset.
				VersionInfo versionInfo = JSON.parseObject(
						resultdata.toJSONString(), VersionInfo.class);
				response.versionInfo = versionInfo;
			}
		} catch (JSONException e) {
			// Malformed JSON is only logged, and any fields set before the failure are still
			// returned.
			e.printStackTrace();
		}
		return response;

	}

}
