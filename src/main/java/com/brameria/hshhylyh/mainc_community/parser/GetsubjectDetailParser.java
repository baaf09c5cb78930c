/*
 * Reads a subject detail reply: "code" and "msg" go onto GetsubjectDetailResponse, and the
 * "resultdata" object is bound to a single SubjectDetailBean stored in subjectlist.
 */
package com.brameria.hshhylyh.mainc_community.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.bean.SubjectDetailBean;
import com.brameria.hshhylyh.mainc_community.response.GetsubjectDetailResponse;

public class GetsubjectDetailParser extends BaseParser<GetsubjectDetailResponse> {

	@Override
	public GetsubjectDetailResponse parse(String json) {
		GetsubjectDetailResponse response = new GetsubjectDetailResponse();
		try {
			JSONObject jsonObject=JSONObject.parseObject(json);
			response.code=jsonObject.getIntValue("code");
			response.msg=jsonObject.getString("msg");
			// Expects an object under "resultdata"; only JSONException is caught, so other runtime
			// exceptions leave parse and reach the caller.
			SubjectDetailBean subjectlist=JSON.parseObject(jsonObject.getJSONObject("resultdata").toJSONString(), SubjectDetailBean.class);
			response.subjectlist=subjectlist;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
