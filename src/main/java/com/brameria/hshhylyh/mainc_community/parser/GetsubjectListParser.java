/*
 * Reads a subject list reply into GetsubjectListResponse: "code" and "msg" are copied, then each
 * element of the "resultdata" array becomes a SubjectBean.
 */
package com.brameria.hshhylyh.mainc_community.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.bean.SubjectBean;
import com.brameria.hshhylyh.mainc_community.response.GetsubjectListResponse;

import java.util.List;

public class GetsubjectListParser extends BaseParser<GetsubjectListResponse> {

	@Override
	public GetsubjectListResponse parse(String json) {
		GetsubjectListResponse response= new GetsubjectListResponse();
		try {
			JSONObject jsonObject=JSONObject.parseObject(json);
			response.code=jsonObject.getIntValue("code");
			response.msg=jsonObject.getString("msg");
			List<SubjectBean> subjectlist=JSON.parseArray(jsonObject.getJSONArray("resultdata").toJSONString(), SubjectBean.class);
			response.subjectlist=subjectlist;
		} catch (JSONException e) {
			// Only JSONException is handled; it is printed and the partly filled response is
			// returned, while any other runtime exception propagates to the caller.
			e.printStackTrace();
		}
		return response;
	}

}
