/*
 * Maps a JSON reply into a NurseRecordResponse, copying code and msg and turning the resultdata
 * array into a list of NurseRecord. A JSONException is caught and logged, and the partly filled
 * response is still returned.
 */
package com.brameria.hshhylyh.mainb_labour.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainb_labour.bean.NurseRecord;
import com.brameria.hshhylyh.mainb_labour.response.NurseRecordResponse;

import java.util.ArrayList;

public class NurseRecordParser extends BaseParser<NurseRecordResponse> {

	@Override
	public NurseRecordResponse parse(String jsonSource) {
		NurseRecordResponse result = new NurseRecordResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(jsonSource);
			result.code = jsonObject.getIntValue("code");
			result.msg = jsonObject.getString("msg");
			// If there is no resultdata array, mNurseRecords is never assigned, so callers see the
			// response class's own default.
			if (jsonObject.getJSONArray("resultdata") != null) {
				ArrayList<NurseRecord> mNurseRecords = (ArrayList<NurseRecord>) JSON.parseArray(jsonObject.getJSONArray("resultdata").toJSONString(), NurseRecord.class);
				result.mNurseRecords = mNurseRecords;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
