/*
 * Turns a medical-record reply into a MedicalRecordResponse whose list holds one MedicalRecord per
 * element of the erms array. Each element is split into its medstafftreatment object and its
 * medstafferm and medstaffadvice arrays, and each part is parsed into its own bean type.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.MedStaffAdvice;
import com.brameria.hshhylyh.maina_clinic.bean.MedStaffTreatment;
import com.brameria.hshhylyh.maina_clinic.bean.MedStafferm;
import com.brameria.hshhylyh.maina_clinic.bean.MedicalRecord;
import com.brameria.hshhylyh.maina_clinic.response.MedicalRecordResponse;

import java.util.ArrayList;

public class MedicalRecordParser extends BaseParser<MedicalRecordResponse> {

	@Override
	public MedicalRecordResponse parse(String dataJson) {
		MedicalRecordResponse response = new MedicalRecordResponse();
		try {
			ArrayList<MedicalRecord> lists = new ArrayList<MedicalRecord>();
			JSONObject object = JSONObject.parseObject(dataJson);
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			JSONArray array = object.getJSONArray("erms");
			// The length is fixed before the loop, and a missing erms array gives zero rounds, so
			// mMedicalRecords becomes an empty list rather than staying unset.
			for (int i = 0, length = array == null ? 0 : array.size(); i < length; i++) {
				MedicalRecord bean = new MedicalRecord();
				bean.mMedStaffTreatment = JSON.parseObject(array.getJSONObject(i)
						.getJSONObject("medstafftreatment").toJSONString(), MedStaffTreatment.class);
				// Every backslash-n pair in the serialized medstafferm text is replaced with a
				// real newline character before parsing, so text serialized as a\nb reaches the
				// parser with an actual line break.
				bean.mMedStafferms = (ArrayList<MedStafferm>) JSON.parseArray(array.getJSONObject(i)
						.getJSONArray("medstafferm").toJSONString().replace("\\n", "\n"),MedStafferm.class);
				bean.mMedStaffAdvices = (ArrayList<MedStaffAdvice>) JSON.parseArray(array.getJSONObject(i)
						.getJSONArray("medstaffadvice").toJSONString(), MedStaffAdvice.class);
				lists.add(bean);
			}
			response.mMedicalRecords = lists;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
