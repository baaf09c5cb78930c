/*
 * Builds a SicknessCatalogResponse from "code", "msg" and the "resultdata" array mapped to
 * SicknessCatalog beans.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.SicknessCatalog;
import com.brameria.hshhylyh.maina_clinic.response.SicknessCatalogResponse;

import java.util.ArrayList;

public class SicknessCatalogParser extends BaseParser<SicknessCatalogResponse>{

	@Override
	public SicknessCatalogResponse parse(String jsonData) {
		SicknessCatalogResponse response = new SicknessCatalogResponse();
		try {
			JSONObject json = JSONObject.parseObject(jsonData);
			response.code = json.getIntValue("code");
			response.msg = json.getString("msg");
			// The array is serialized back to text so fastjson can bind each element to
			// SicknessCatalog; the cast relies on parseArray returning an ArrayList.
			response.sicknessCatalogs = (ArrayList<SicknessCatalog>) JSON.parseArray(json.getJSONArray("resultdata").toJSONString(), SicknessCatalog.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
