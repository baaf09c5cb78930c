/*
 * Maps a JSON reply into an OfflineResponse, copying code and msg and turning the resultdata
 * object into one Offline bean. A JSONException is caught and logged, and the response is returned
 * as far as it was filled.
 */
package com.brameria.hshhylyh.mainb_labour.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainb_labour.bean.Offline;
import com.brameria.hshhylyh.mainb_labour.response.OfflineResponse;

public class OfflineParser extends BaseParser<OfflineResponse>{

	@Override
	public OfflineResponse parse(String jsonSource) {
		OfflineResponse result = new OfflineResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(jsonSource);
			result.code = jsonObject.getIntValue("code");
			result.msg = jsonObject.getString("msg");
			JSONObject resultdata = jsonObject.getJSONObject("resultdata");
			// If resultdata is absent, mOffline is left unassigned rather than set to null.
			if (resultdata != null) {
				Offline mOffline = JSON.parseObject(resultdata.toJSONString(), Offline.class);
				result.mOffline=mOffline;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
