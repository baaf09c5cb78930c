/*
 * Fills a YaoQingRespose from a JSON reply: "code" and "msg" are copied, and when "resultdata"
 * holds an array its elements become YaoQingBean objects in the bean field.
 */
package com.brameria.hshhylyh.mainc_community.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.bean.YaoQingBean;
import com.brameria.hshhylyh.mainc_community.response.YaoQingRespose;

import java.util.List;

public class YaoQingParser extends BaseParser<YaoQingRespose> {

	@Override
	public YaoQingRespose parse(String json) {
		YaoQingRespose response= new YaoQingRespose();
		try {
			JSONObject jsonObject=JSONObject.parseObject(json);
			response.code=jsonObject.getIntValue("code");
			response.msg=jsonObject.getString("msg");
			// Only JSONException is caught. A missing "resultdata" leaves the bean list unset.
			if (jsonObject.getJSONArray("resultdata") != null) {
				// The array is looked up again and turned back into text, since JSON.parseArray is
				// given a string to bind to YaoQingBean.
				List<YaoQingBean> bean=JSON.parseArray(jsonObject.getJSONArray("resultdata").toJSONString(), YaoQingBean.class);
				response.bean=bean;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
