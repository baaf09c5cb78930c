/*
 * Reads a reply into MySkillResponse, taking "msg", "code" and the "resultMap" object converted to
 * a MySkillsBean.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.MySkillsBean;
import com.brameria.hshhylyh.maina_clinic.response.MySkillResponse;

public class MySkillParser extends BaseParser<MySkillResponse>{

	@Override
	public MySkillResponse parse(String jsonData) {
		MySkillResponse response = new MySkillResponse();
		try {
			JSONObject jsonObject = JSON.parseObject(jsonData);
			response.msg = jsonObject.getString("msg");
			response.code = jsonObject.getInteger("code");
			response.data = JSON.parseObject(jsonObject.getJSONObject("resultMap").toJSONString(), MySkillsBean.class);
		} catch (Exception e) {
		}
		// The empty catch drops every exception without a trace, so bad JSON or a missing
		// "resultMap" just returns whichever fields were set first.
		return response;
	}

}
