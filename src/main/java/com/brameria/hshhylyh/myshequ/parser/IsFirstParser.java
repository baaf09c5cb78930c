/*
 * Parses a reply into code and msg as strings, plus the isfirst and isFullYear integers. A
 * JSONException is printed, and the response is returned as filled so far.
 */
package com.brameria.hshhylyh.myshequ.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.myshequ.response.IsFirstResponse;

/**
 * 首页确定按钮数据
 * 
 * @Package com.brameria.hshhylyh.myshequ.parser
 */
public class IsFirstParser extends BaseParser<IsFirstResponse> {

	@Override
	public IsFirstResponse parse(String s) {
		IsFirstResponse response = new IsFirstResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(s);
			response.code = jsonObject.getString("code");
			response.msg = jsonObject.getString("msg");
			// getIntValue gives 0 when isfirst is missing.
			response.isfirst=jsonObject.getIntValue("isfirst");
			// isFullYear is only assigned when present, so a missing key leaves the response's own
			// value untouched.
			if (jsonObject.getInteger("isFullYear")!=null){
				response.isFullYear = jsonObject.getInteger("isFullYear");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
