/*
 * Parses a reply into an integer code, msg and an ArrayList of SheQuRoomRandListBean taken from
 * "datalist".
 */
package com.brameria.hshhylyh.myshequ.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.myshequ.bean.SheQuRoomRandListBean;
import com.brameria.hshhylyh.myshequ.response.SheQuRoomRandListResponse;

import java.util.ArrayList;

public class SheQuRoomRandListParser  extends BaseParser<SheQuRoomRandListResponse> {

	/**
	 * 解析Json
	 * 
	 * @param s
	 * @return
	 */
	@Override
	public SheQuRoomRandListResponse parse(String s) {
		SheQuRoomRandListResponse sreponse = new SheQuRoomRandListResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(s);
			sreponse.code = jsonObject.getIntValue("code");
			sreponse.msg = jsonObject.getString("msg");
			JSONArray maBeanArray = jsonObject.getJSONArray("datalist");
			// A missing datalist is replaced by "[]", so datalist becomes an empty list rather
			// than staying unset, and callers can size it without a null check once parsing
			// succeeds.
			String maBeans = maBeanArray == null ? "[]" : maBeanArray.toJSONString();
			// The cast expects parseArray to return an ArrayList.
			sreponse.datalist = (ArrayList<SheQuRoomRandListBean>) JSON.parseArray(maBeans, SheQuRoomRandListBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sreponse;
	}
}
