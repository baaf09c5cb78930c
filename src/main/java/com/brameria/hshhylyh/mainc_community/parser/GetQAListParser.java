/*
 * Turns a JSON reply into a getQAListResponse whose qalist holds one QAbean per resultdata
 * element, together with code and msg; a JSONException is printed and the response is returned as
 * filled so far.
 */
package com.brameria.hshhylyh.mainc_community.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.bean.QAbean;
import com.brameria.hshhylyh.mainc_community.response.getQAListResponse;

import java.util.List;

/**
 * 问答列表解析类
 */

public class GetQAListParser extends BaseParser<getQAListResponse> {
	@Override
	public getQAListResponse parse(String json) {
		getQAListResponse getQAListResponse = new getQAListResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			getQAListResponse.code = jsonObject.getIntValue("code");
			getQAListResponse.msg = jsonObject.getString("msg");
			// Requires resultdata to be an array; an empty array yields an empty list rather than
			// null.
			List<QAbean> qalist = JSON.parseArray(jsonObject.getJSONArray("resultdata").toJSONString(),
					QAbean.class);
			getQAListResponse.qalist = qalist;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getQAListResponse;
	}
}
