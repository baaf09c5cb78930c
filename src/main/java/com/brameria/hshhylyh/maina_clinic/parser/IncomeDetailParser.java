/*
 * Turns an income-detail reply into an IncomeDetailResponse by copying code and msg and reading
 * the resultdata array into a list whose element type depends on the signed-in account. It reads
 * the shared SoftApplication account info, so account info must be loaded before parse runs.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.IncomeDetail;
import com.brameria.hshhylyh.maina_clinic.bean.IncomeDoctorDetail;
import com.brameria.hshhylyh.maina_clinic.bean.IncomeNurseDetail;
import com.brameria.hshhylyh.maina_clinic.response.IncomeDetailResponse;

public class IncomeDetailParser extends BaseParser<IncomeDetailResponse> {

	@Override
	public IncomeDetailResponse parse(String dataJson) {
		IncomeDetailResponse response = new IncomeDetailResponse();
		try {
			JSONObject object = JSONObject.parseObject(dataJson);
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			IncomeDetail detail = new IncomeDetail();
			// Only one list is filled: a stafftype of "1005" selects IncomeDoctorDetail rows and
			// any other value selects IncomeNurseDetail rows, so the other list stays unset.
			if (SoftApplication.softApplication.getAccountInfo().stafftype.equals("1005")) {
				detail.mDoctorDetail = JSON.parseArray(object.getJSONArray("resultdata").toJSONString(),
						IncomeDoctorDetail.class);
			} else {
				detail.mNurseDetail = JSON.parseArray(object.getJSONArray("resultdata").toJSONString(),
						IncomeNurseDetail.class);
			}
			response.mIncomeDetail = detail;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
