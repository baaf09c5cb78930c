/*
 * Parses a medicine-index reply into a MedicineIndexResponse with code, msg and the resultdata
 * array read as MedicineIndex items.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.MedicineIndex;
import com.brameria.hshhylyh.maina_clinic.response.MedicineIndexResponse;

import java.util.ArrayList;

public class MedicineIndexParser extends BaseParser<MedicineIndexResponse> {

	@Override
	public MedicineIndexResponse parse(String dataJson) {
		MedicineIndexResponse response = new MedicineIndexResponse();
		try {
			JSONObject object = JSONObject.parseObject(dataJson);
			// getIntValue gives 0 when code is missing; code and msg are set before the list, so
			// they survive a JSONException raised while the array is parsed.
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			ArrayList<MedicineIndex> lists = (ArrayList<MedicineIndex>) JSON.parseArray(object.getJSONArray("resultdata").toJSONString(),
					MedicineIndex.class);
			response.medicineIndexs = lists;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
