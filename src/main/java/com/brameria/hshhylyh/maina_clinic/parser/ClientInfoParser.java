/*
 * Reads code and msg from a JSON response and, when resultdata is a JSON object, maps it with
 * fastjson into a single ClientInfo bean.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.ClientInfo;
import com.brameria.hshhylyh.maina_clinic.response.ClientInfoResponse;

public class ClientInfoParser extends BaseParser<ClientInfoResponse> {

	@Override
	public ClientInfoResponse parse(String result) {
		ClientInfoResponse response = new ClientInfoResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(result);
			response.code = jsonObject.getIntValue("code");
			response.msg =  jsonObject.getString("msg");
			// getJSONObject gives null for a missing key, and in that case clientInfo is left
			// unassigned.
			JSONObject resultdata = jsonObject.getJSONObject("resultdata");
			if (resultdata != null) {
				ClientInfo clientInfo = JSON.parseObject(resultdata.toJSONString(), ClientInfo.class);
				response.clientInfo = clientInfo;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
