/*
 * Turns a JSON reply into a CommentbyStaffResponse with code, msg and, when present, a list of
 * CommentbyStaffBean entries. A JSONException is printed and the partly filled response is still
 * returned.
 */
package com.brameria.hshhylyh.mainc_community.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.bean.CommentbyStaffBean;
import com.brameria.hshhylyh.mainc_community.response.CommentbyStaffResponse;

/**
 * 留言列表
 */

public class CommentbyStaffParser extends BaseParser<CommentbyStaffResponse> {
	@Override
	public CommentbyStaffResponse parse(String json) {
		CommentbyStaffResponse commentbyStaffResponse = new CommentbyStaffResponse(); 
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			commentbyStaffResponse.code = jsonObject.getIntValue("code");
			commentbyStaffResponse.msg = jsonObject.getString("msg");
			// This reads the datalist key, not resultdata. If datalist is absent, getJSONArray
			// returns null and datalist is left unset.
			if (jsonObject.getJSONArray("datalist") != null) {
				// Serializes the array back to text and parses it as a typed list, so each element
				// becomes a CommentbyStaffBean whose keys are matched to its public fields; an
				// empty array gives an empty list.
				commentbyStaffResponse.datalist = JSON.parseArray(jsonObject.getJSONArray("datalist").toJSONString(),
						CommentbyStaffBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commentbyStaffResponse;
	}
}
