/*
 * Parses a diet detail response. Code and msg are copied from the top level, and the resultdata
 * array is mapped by fastjson into CustomerDitDetail beans held in mCustomerDitDetails.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.CustomerDitDetail;
import com.brameria.hshhylyh.maina_clinic.response.CustomerDitDetailResponse;

import java.util.ArrayList;

public class CustomerDitDetailParser extends BaseParser<CustomerDitDetailResponse> {

	@Override
	public CustomerDitDetailResponse parse(String result) {
		CustomerDitDetailResponse response = new CustomerDitDetailResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(result);
			response.code = jsonObject.getIntValue("code");
			response.msg =  jsonObject.getString("msg");
			// The array is turned back into a JSON string and parsed as a list of
			// CustomerDitDetail.
			ArrayList<CustomerDitDetail> dietDetail = (ArrayList<CustomerDitDetail>)JSON.parseArray(jsonObject.getJSONArray("resultdata").toJSONString(), CustomerDitDetail.class);
			response.mCustomerDitDetails = dietDetail;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
