/*
 * Parses a KeFu reply into a KeFuResponse by reading resultdata as text and turning it into a list
 * of KeFuItemBean.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.KeFuItemBean;
import com.brameria.hshhylyh.maina_clinic.response.KeFuResponse;

public class KeFuParser extends BaseParser<KeFuResponse> {

	@Override
	public KeFuResponse parse(String dataJson) {
		KeFuResponse reponse = null;
		try {
			reponse = new KeFuResponse();
			JSONObject object = JSONObject.parseObject(dataJson);
			reponse.code = object.getIntValue("code");
			reponse.msg = object.getString("msg");
			reponse.beans = JSONArray.parseArray(object.getString("resultdata"), KeFuItemBean.class);
		} catch (Exception e) {
			// Every Exception type is caught here, not only JSONException, so a failure at any
			// step is printed and the partly filled response is still returned.
			e.printStackTrace();
		}
		return reponse;
	}

}
