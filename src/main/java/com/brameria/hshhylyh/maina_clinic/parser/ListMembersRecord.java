/*
 * Parses a member-list medical-record reply into a ChengYuanLieBiaoBingLi holding code, msg, one
 * customer object of type ChengYuanListBingTwo and an optional list of ChengYuanListBing rows from
 * data.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.bean.ChengYuanListBing;
import com.brameria.hshhylyh.mainc_community.bean.ChengYuanListBingTwo;
import com.brameria.hshhylyh.mainc_community.response.ChengYuanLieBiaoBingLi;

/**
 * ChengYuanLieBiaoBingLi
 * 
 * 成员列表就医档案解析类
 */
public class ListMembersRecord extends BaseParser<ChengYuanLieBiaoBingLi> {

	@Override
	public ChengYuanLieBiaoBingLi parse(String dataJson) {
		ChengYuanLieBiaoBingLi bingLi = null;
		try {
			bingLi = new ChengYuanLieBiaoBingLi();
			JSONObject object = JSONObject.parseObject(dataJson);
			bingLi.code = object.getIntValue("code");
			bingLi.msg = object.getString("msg");
			// customer is fetched as text and parsed on its own into ChengYuanListBingTwo before
			// data is examined.
			bingLi.customer = JSONObject.parseObject(object.getString("customer"), ChengYuanListBingTwo.class);
			// The data list is parsed only when data is a present array; otherwise it stays unset
			// while customer, code and msg are kept.
			if (object.getJSONArray("data") != null) {
				bingLi.data = JSON.parseArray(object.getJSONArray("data").toJSONString(), ChengYuanListBing.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bingLi;
	}

}
