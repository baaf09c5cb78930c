/*
 * Parses a reply into code, msg and content, plus one OutMoneyCardidBean built from the "datalist"
 * field.
 */
package com.brameria.hshhylyh.myshequ.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.OutMoneyCardidBean;
import com.brameria.hshhylyh.maina_clinic.response.OutMoneyCardidResponse;

public class OutMoneyCardidParser extends
		BaseParser<OutMoneyCardidResponse> {
	@Override
	public OutMoneyCardidResponse parse(String s) {
		OutMoneyCardidResponse response = new OutMoneyCardidResponse();
		try {
			JSONObject parseObject = JSONObject.parseObject(s);
			response.code = parseObject.getInteger("code");
			response.msg = parseObject.getString("msg");
			response.content = parseObject.getString("content");


			// datalist is taken as text and parsed as a single object, not an array.
			String datalist = parseObject.getString("datalist");
			OutMoneyCardidBean outMoneyCardidBean= JSON.parseObject(datalist, OutMoneyCardidBean.class);

			// Set only after parsing datalist succeeds; any exception, not just a JSON one, is
			// caught and printed, which leaves the bean unset.
			response.outMoneyCardidBean=outMoneyCardidBean;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
