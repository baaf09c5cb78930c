/*
 * Turns a JSON reply into a GetQADetailResponse by reading the resultdata object twice: once as a
 * QAdetailBean and once for its medicons array as a MediconsBean list.
 */
package com.brameria.hshhylyh.mainc_community.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.bean.MediconsBean;
import com.brameria.hshhylyh.mainc_community.bean.QAdetailBean;
import com.brameria.hshhylyh.mainc_community.response.GetQADetailResponse;

/**
 * 问答详情解析类
 */

public class GetQADetailParser extends BaseParser<GetQADetailResponse> {
	@Override
	public GetQADetailResponse parse(String json) {
		GetQADetailResponse qAdetailResponse = new GetQADetailResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			qAdetailResponse.code = jsonObject.getIntValue("code");
			qAdetailResponse.msg = jsonObject.getString("msg");
			QAdetailBean bean = JSON.parseObject(jsonObject.getJSONObject("resultdata").toJSONString(), QAdetailBean.class);
			// resultdata must hold a medicons array. bean is stored only after this line, so a
			// JSONException here leaves bean unset even though it was already parsed.
			qAdetailResponse.mediconsbean = JSON.parseArray(jsonObject.getJSONObject("resultdata").getJSONArray("medicons").toJSONString(), MediconsBean.class);
			qAdetailResponse.bean = bean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return qAdetailResponse;
	}
}
