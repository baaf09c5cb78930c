/*
 * Builds a ZiXunDetailResponse from a reply: "code" and "msg" are copied, then the single object
 * under "data" is bound to ZiXunLiShiDetailBean.
 */
package com.brameria.hshhylyh.mainc_community.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.bean.ZiXunLiShiDetailBean;
import com.brameria.hshhylyh.mainc_community.response.ZiXunDetailResponse;

public class ZiXunDetailParser extends BaseParser<ZiXunDetailResponse> {

	@Override
	public ZiXunDetailResponse parse(String json) {
		// Starts as null, so null is returned only if the constructor itself throws; later
		// failures return the partly filled response.
		ZiXunDetailResponse reponse = null;
		try {
			reponse = new ZiXunDetailResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			reponse.code = jsonObject.getIntValue("code");
			reponse.msg = jsonObject.getString("msg");
			reponse.ziXunDetail=JSONObject.parseObject(jsonObject.getString("data"), ZiXunLiShiDetailBean.class);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reponse;
	}

}
