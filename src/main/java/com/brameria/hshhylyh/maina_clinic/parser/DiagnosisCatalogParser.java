/*
 * Parses a JSON reply into a DiagnosisCatalogResponse: "code" and "msg" go to plain fields and the
 * "resultdata" array becomes a list of DiagnosisCatalog beans.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.DiagnosisCatalog;
import com.brameria.hshhylyh.maina_clinic.response.DiagnosisCatalogResponse;

import java.util.ArrayList;

public class DiagnosisCatalogParser extends BaseParser<DiagnosisCatalogResponse>{

	@Override
	public DiagnosisCatalogResponse parse(String jsonData) {
		DiagnosisCatalogResponse response = new DiagnosisCatalogResponse();
		try {
			JSONObject json = JSONObject.parseObject(jsonData);
			response.code = json.getIntValue("code");
			response.msg = json.getString("msg");
			// The array is written back to text and parsed again so that fastjson maps each
			// element onto DiagnosisCatalog; the cast relies on parseArray handing back an
			// ArrayList.
			response.diagnosisCatalogs = (ArrayList<DiagnosisCatalog>) JSON.parseArray(json.getJSONArray("resultdata").toJSONString(), DiagnosisCatalog.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
