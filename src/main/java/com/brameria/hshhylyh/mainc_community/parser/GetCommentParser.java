/*
 * Turns a JSON reply into a GetCommentResponse whose pingLunlistBean list holds one
 * PingLunlistBean per element of the resultdata array, alongside code and msg.
 */
package com.brameria.hshhylyh.mainc_community.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.bean.PingLunlistBean;
import com.brameria.hshhylyh.mainc_community.response.GetCommentResponse;

import java.util.List;

public class GetCommentParser extends BaseParser<GetCommentResponse> {
	@Override
	public GetCommentResponse parse(String json) {
		GetCommentResponse getCommentResponse = new GetCommentResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			getCommentResponse.code = jsonObject.getIntValue("code");
			getCommentResponse.msg = jsonObject.getString("msg");
			// resultdata must be present as an array here; a JSONException during the round trip
			// leaves the list unset, while code and msg are already filled.
			List<PingLunlistBean> pingLunlistBean = JSON.parseArray(jsonObject.getJSONArray("resultdata").toJSONString(),
					PingLunlistBean.class);
			getCommentResponse.pingLunlistBean = pingLunlistBean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getCommentResponse;
	}
}
