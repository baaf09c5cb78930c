/*
 * Parses a visit-call order list reply into code, msg, a list of PhoneCallListBean and three
 * read-status strings. A JSONException is printed, and the response is returned as filled so far.
 */
package com.brameria.hshhylyh.myshequ.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.myshequ.bean.PhoneCallListBean;
import com.brameria.hshhylyh.myshequ.response.PhoneCallListResponse;

/**
 * 上门呼叫API开发
 * @Package com.brameria.hshhylyh.myshequ.parser
 *
 */
public class PhoneCallListParser extends BaseParser<PhoneCallListResponse>{

	@Override
	public PhoneCallListResponse parse(String s) {
		PhoneCallListResponse response = new PhoneCallListResponse();
		try {
			JSONObject phonecalllist = JSONObject.parseObject(s);
			response.code = phonecalllist.getString("code");
			response.msg = phonecalllist.getString("msg");
			JSONArray orderlistO = phonecalllist.getJSONArray("orderlist");
			// The array is serialized back to text, and each element is mapped onto
			// PhoneCallListBean.
			response.orderlist = JSON.parseArray(orderlistO.toString(), PhoneCallListBean.class);

			// The status strings are read after the list, so a JSONException while converting the
			// list leaves all three unset.
			response.callreadstatus=phonecalllist.getString("callreadstatus");
			response.canclereadstatus=phonecalllist.getString("canclereadstatus");
			response.finishreadstatus=phonecalllist.getString("finishreadstatus");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
