/*
 * Turns an admissions-detail JSON reply into an AdmissionsDetailResponse. It copies code and msg,
 * maps the resultdata object to one AdmissionsDetailResultData and the result array to a list of
 * AdmissionsDetailResult, and wraps both in an AdmissionsDetail. Malformed JSON is caught and
 * logged, and the response comes back with whatever was set before the failure.
 */
package com.brameria.hshhylyh.mainb_labour.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainb_labour.bean.AdmissionsDetail;
import com.brameria.hshhylyh.mainb_labour.bean.AdmissionsDetailResult;
import com.brameria.hshhylyh.mainb_labour.bean.AdmissionsDetailResultData;
import com.brameria.hshhylyh.mainb_labour.response.AdmissionsDetailResponse;

import java.util.ArrayList;

public class AdmissionsDetailParser extends BaseParser<AdmissionsDetailResponse> {

	@Override
	public AdmissionsDetailResponse parse(String jsonSource) {
		AdmissionsDetailResponse result = new AdmissionsDetailResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(jsonSource);
			// getIntValue yields 0 when code is absent.
			result.code = jsonObject.getIntValue("code");
			result.msg = jsonObject.getString("msg");
			AdmissionsDetail admissionsDetail = new AdmissionsDetail();
			// Each part is serialized back to text and re-parsed into its bean class; an absent
			// key leaves that field null instead of failing.
			admissionsDetail.resultData = jsonObject.getJSONObject("resultdata") == null ? null : JSON.parseObject(jsonObject.getJSONObject("resultdata").toJSONString(), AdmissionsDetailResultData.class);
			admissionsDetail.results = jsonObject.getJSONArray("result") == null ? null : (ArrayList<AdmissionsDetailResult>) JSON.parseArray(jsonObject.getJSONArray("result").toJSONString(), AdmissionsDetailResult.class);
			result.mAdmissionsDetail = admissionsDetail;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
