/*
 * Parses a reply into code, msg, two optional lists of AllhomecareBean and the isopenpushservice
 * flag. A JSONException is printed, and the response is returned as filled so far.
 */
package com.brameria.hshhylyh.myshequ.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.myshequ.bean.AllhomecareBean;
import com.brameria.hshhylyh.myshequ.response.RobOrderDetailListResponse;

/**
 * 已抢订单查看访视检查表
 * @Package com.brameria.hshhylyh.myshequ.parser
 *
 */
public class RobOrderDetailListParser extends BaseParser<RobOrderDetailListResponse>{

	@Override
	public RobOrderDetailListResponse parse(String s) {
		RobOrderDetailListResponse response = new RobOrderDetailListResponse();
		try {
			JSONObject robO = JSONObject.parseObject(s);
			response.code = robO.getString("code");
			response.msg = robO.getString("msg");
			JSONArray allhomecareO = robO.getJSONArray("allhomecare");
			if (allhomecareO != null) {
				response.allhomecare = JSONArray.parseArray(allhomecareO.toString(), AllhomecareBean.class);
			}
			JSONArray nursehomecareO = robO.getJSONArray("nursehomecare");
			if (nursehomecareO != null) {
				// nursehomecare uses the same bean class as allhomecare, so both lists hold items
				// of the same shape.
				response.nursehomecare = JSONArray.parseArray(nursehomecareO.toString(), AllhomecareBean.class);
			}
			// getIntValue gives 0 when the key is missing; because it is read last, an earlier
			// JSONException leaves it unset.
			response.isopenpushservice = robO.getIntValue("isopenpushservice");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
