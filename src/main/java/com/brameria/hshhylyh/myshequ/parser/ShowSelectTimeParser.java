/*
 * Parses a reply listing consultation time slots into code, msg and a list of WeekListBean taken
 * from "weekList".
 */
package com.brameria.hshhylyh.myshequ.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.myshequ.bean.WeekListBean;
import com.brameria.hshhylyh.myshequ.response.ShowSelectTimeResponse;

/**
 * 查询十五天问诊时间段(或者选择问诊时他)
 * @Package com.brameria.hshhylyh.myshequ.parser
 *
 */
public class ShowSelectTimeParser extends BaseParser<ShowSelectTimeResponse>{

	@Override
	public ShowSelectTimeResponse parse(String s) {
		ShowSelectTimeResponse response = new ShowSelectTimeResponse();
		try {
			JSONObject showselsettimeO = JSONObject.parseObject(s);
			response.code = showselsettimeO.getString("code");
			response.msg = showselsettimeO.getString("msg");
			JSONArray weekListO = showselsettimeO.getJSONArray("weekList");
			// When weekList is missing, the field is left unassigned, so callers see no list
			// rather than an empty one.
			if (weekListO != null) {
				response.weekList = JSON.parseArray(weekListO.toString(), WeekListBean.class);
			}
		} catch (JSONException e) {
			// A JSONException is printed and not rethrown; the returned response keeps whatever
			// was set before the failure.
			e.printStackTrace();
		}
		return response;
	}

}
