/*
 * Converts a server JSON reply into a GetYHAttentionResponse by copying "code" and "msg" and
 * mapping the "resultdata" array to AttentionBean objects. Any exception is printed and a partly
 * filled response is still returned.
 */
package com.brameria.hshhylyh.mainc_community.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.bean.AttentionBean;
import com.brameria.hshhylyh.mainc_community.response.GetYHAttentionResponse;

import java.util.List;

public class GetYHAttentionParser extends
		BaseParser<GetYHAttentionResponse> {

	@Override
	public GetYHAttentionResponse parse(String json) {
		GetYHAttentionResponse response = new GetYHAttentionResponse ();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			response.code=jsonObject.getIntValue("code");
			response.msg=jsonObject.getString("msg");
			// A missing "resultdata" throws here, so attentionlist stays unset while code and msg
			// are kept.
			List<AttentionBean> attentionlist=JSON.parseArray(jsonObject.getJSONArray("resultdata").toJSONString(), AttentionBean.class);
			response.attentionlist=attentionlist;
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

}
