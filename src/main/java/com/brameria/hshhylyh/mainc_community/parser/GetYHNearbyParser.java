/*
 * Reads a nearby-users reply: "code" and "msg" are copied, and the "resultdata" array becomes
 * AttentionBean objects stored in GetYHNearbyResponse.list. Exceptions are printed, not rethrown,
 * and the response is returned either way.
 */
package com.brameria.hshhylyh.mainc_community.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.bean.AttentionBean;
import com.brameria.hshhylyh.mainc_community.response.GetYHNearbyResponse;

import java.util.List;

public class GetYHNearbyParser extends
		BaseParser<GetYHNearbyResponse> {

	@Override
	public GetYHNearbyResponse parse(String json) {
		GetYHNearbyResponse response = new GetYHNearbyResponse ();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			response.code=jsonObject.getIntValue("code");
			response.msg=jsonObject.getString("msg");
			List<AttentionBean> attentionlist=JSON.parseArray(jsonObject.getJSONArray("resultdata").toJSONString(), AttentionBean.class);
			// Assigned only after the whole array converts, so a failure leaves list unset.
			response.list=attentionlist;
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

}
