/*
 * Parses a reply into an integer code, msg and an ArrayList of SheQuCompanyListBean taken from
 * "data".
 */
package com.brameria.hshhylyh.myshequ.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.myshequ.bean.SheQuCompanyListBean;
import com.brameria.hshhylyh.myshequ.response.SheQuCompanyListResponse;

import java.util.ArrayList;

public class SheQuCompanyListParser extends BaseParser<SheQuCompanyListResponse> {
	/**
	 * 解析Json
	 * 
	 * @param s
	 * @return
	 */
	@Override
	public SheQuCompanyListResponse parse(String s) {
		SheQuCompanyListResponse sreponse = new SheQuCompanyListResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(s);
			// getIntValue turns a missing code into 0.
			sreponse.code = jsonObject.getIntValue("code");
			sreponse.msg = jsonObject.getString("msg");

			JSONArray maBeanArray = jsonObject.getJSONArray("data");
			if (maBeanArray != null) {
				String maBeans = maBeanArray.toJSONString();
				// The cast expects parseArray to return an ArrayList. When "data" is missing, the
				// field is left unassigned, unlike SheQuRoomRandListParser, which falls back to an
				// empty list.
				sreponse.data = (ArrayList<SheQuCompanyListBean>) JSON.parseArray(maBeans, SheQuCompanyListBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sreponse;
	}

}
