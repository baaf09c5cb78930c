/*
 * Turns a JSON reply into a RobOrderDetailResponse with "code", "msg" and, when present, the
 * "data" array as OrderRecommendBean items.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.OrderRecommendBean;
import com.brameria.hshhylyh.maina_clinic.response.RobOrderDetailResponse;

import java.util.ArrayList;

public class RobOrederDetailParser extends BaseParser<RobOrderDetailResponse>{

	@Override
	public RobOrderDetailResponse parse(String jsonData) {
		RobOrderDetailResponse response = new RobOrderDetailResponse();
		try {
			JSONObject json = JSONObject.parseObject(jsonData);
			response.code = json.getIntValue("code");
			response.msg = json.getString("msg");
			// The guard skips a missing "data" key as well as "data": null, for which
			// getJSONArray returns null.
			if (json.getJSONArray("data") != null) {
				// An empty "data" array gives an empty list; when the guard fails,
				// recommendBeanList keeps whatever RobOrderDetailResponse starts it with.
				response.recommendBeanList = (ArrayList<OrderRecommendBean>) JSON.parseArray(json.getJSONArray("data").toJSONString(), OrderRecommendBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
