/*
 * Reads an integral reply into a DiseaseResponse1 and places the resultdata object, parsed as
 * MineIntegral, in its mDiseases field alongside code and msg.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.MineIntegral;
import com.brameria.hshhylyh.maina_clinic.response.DiseaseResponse1;

/**
 * 积分
 */
public class IntegralParser extends BaseParser<DiseaseResponse1> {

	@Override
	public DiseaseResponse1 parse(String dataJson) {
		DiseaseResponse1 response = new DiseaseResponse1();
		try {
			JSONObject object = JSONObject.parseObject(dataJson);
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			JSONObject resultdata = object.getJSONObject("resultdata");
			// resultdata is optional here; when it is absent, mDiseases stays unset and only code
			// and msg are returned.
			if (resultdata != null) {
				response.mDiseases = JSON
						.parseObject(resultdata.toJSONString(), MineIntegral.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
