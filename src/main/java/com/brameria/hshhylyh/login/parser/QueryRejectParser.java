/*
 * Reads code, msg and the rejectnote text of a rejection-query reply into a QueryRejectResponse. A
 * missing rejectnote key leaves it null, and a JSONException is printed while the partly filled
 * response is still returned.
 */
package com.brameria.hshhylyh.login.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.login.response.QueryRejectResponse;

public class QueryRejectParser extends BaseParser<QueryRejectResponse> {

	@Override
	public QueryRejectResponse parse(String result) {
		QueryRejectResponse response = new QueryRejectResponse();
		try {
			JSONObject object = JSONObject.parseObject(result);
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			response.rejectnote = object.getString("rejectnote");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
