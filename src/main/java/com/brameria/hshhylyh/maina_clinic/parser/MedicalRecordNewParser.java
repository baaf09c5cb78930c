/*
 * Parses a reply into a BingLingMessageResponse by reading the advices and erms arrays, both into
 * lists of AnnualIncomeNew, alongside code and msg.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.AnnualIncomeNew;
import com.brameria.hshhylyh.maina_clinic.response.BingLingMessageResponse;

import java.util.ArrayList;

public class MedicalRecordNewParser extends BaseParser<BingLingMessageResponse> {

	@Override
	public BingLingMessageResponse parse(String dataJson) {
		BingLingMessageResponse response = new BingLingMessageResponse();
		try {
			JSONObject object = JSONObject.parseObject(dataJson);
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			// Both arrays are read as text and parsed with the same element type; advices is
			// parsed first, so a JSONException there leaves ermsmessage unset too.
			response.advices = (ArrayList<AnnualIncomeNew>) JSON.parseArray(object.getString("advices"),
					AnnualIncomeNew.class);
			response.ermsmessage=(ArrayList<AnnualIncomeNew>) JSON.parseArray(object.getString("erms"),
					AnnualIncomeNew.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
