/*
 * Parses a service-subscription status reply into a SubBaseResponse. It takes code and message
 * from the top level and, only when a data object is present, the account fields from its nested
 * personAccount object. A JSONException is printed, and the response object built so far is still
 * returned.
 */
package com.brameria.hshhylyh.framework.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;

/**
 * @category 查看服务订购状态
 */
public class NewSubBaseParser extends BaseParser<SubBaseResponse> {

	@Override
	public SubBaseResponse parse(String response) {
		SubBaseResponse subBaseResponse = null;
		try {
			subBaseResponse = new SubBaseResponse();
			JSONObject jsonObject = JSONObject.parseObject(response);
			subBaseResponse.code = jsonObject.getIntValue("code");
			// The text comes from the literal "message" key, not the "msg" key that BaseParser.MSG
			// names.
			subBaseResponse.message = jsonObject.getString("message");
			// Without a data object, usercount, status, isopenpushservice, idcard and match keep
			// their defaults, and only code and message are filled.
			if (jsonObject.getJSONObject("data") != null) {
				JSONObject data = jsonObject.getJSONObject("data");
				JSONObject personAccount = data.getJSONObject("personAccount");
				subBaseResponse.usercount = personAccount
						.getString("usercount");
				subBaseResponse.status = personAccount.getString("status");
				subBaseResponse.isopenpushservice = personAccount.getString("isopenpushservice");
				subBaseResponse.idcard = personAccount.getString("idcard");
				subBaseResponse.match = personAccount.getString("match");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return subBaseResponse;
	}
}
