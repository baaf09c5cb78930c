/*
 * Turns a JSON reply into an AreaListReponse by copying "code" and "msg" and, only when a "data"
 * key exists, parsing that array into CityItemBean objects.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.CityItemBean;
import com.brameria.hshhylyh.maina_clinic.response.AreaListReponse;

public class AreaListParser extends BaseParser<AreaListReponse> {

	@Override
	public AreaListReponse parse(String jsonData) {
		AreaListReponse response = null;
		try {
			response = new AreaListReponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonData);
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			// Without a "data" key, dataList is never assigned and keeps the value AreaListReponse
			// gives it, rather than becoming an empty list.
			if (jsonObject.containsKey("data")) {
				response.dataList = JSON.parseArray(
						jsonObject.getString("data"), CityItemBean.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
