/*
 * Reads code, msg and the "dataList" array of a hospital-group reply into a list of
 * HospitalGroupBean.
 */
package com.brameria.hshhylyh.login.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.login.bean.HospitalGroupBean;
import com.brameria.hshhylyh.login.response.HospitalGroupResponse;

public class HospitalGroupParser extends BaseParser<HospitalGroupResponse> {

	@Override
	public HospitalGroupResponse parse(String result) {
		HospitalGroupResponse response = new HospitalGroupResponse();
		try {
			JSONObject object = JSONObject.parseObject(result);
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			// Keys are case-sensitive: this reply uses "dataList" with a capital L, whereas the
			// other list parsers read "datalist". A missing key leaves hospitalList null.
			response.hospitalList = JSON.parseArray(object.getString("dataList"), HospitalGroupBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
