/*
 * Builds a ZhiFuResponse from a JSON reply, copying code and msg and taking the sign text from the
 * data key after swapping characters as noted below.
 */
package com.brameria.hshhylyh.mainb_labour.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainb_labour.bean.ZhiFuDetail;
import com.brameria.hshhylyh.mainb_labour.response.ZhiFuResponse;
import com.brameria.hshhylyh.utils.LogUtil;

public class ZhiFuiDetailParser extends BaseParser<ZhiFuResponse> {

	@Override
	public ZhiFuResponse parse(String json) {
		
		ZhiFuResponse reponse = null;
		try {
			reponse = new ZhiFuResponse();
			JSONObject object = JSONObject.parseObject(json);
			reponse.code = object.getIntValue("code");
			reponse.msg = object.getString("msg");
			ZhiFuDetail detail = new ZhiFuDetail();
			// This logs resultdata, but the sign below is read from the data key.
			LogUtil.log("-------- object.getString(resultdata)------->"+object.getString("resultdata"));
			// "|" in the server data stands for a double quote
			detail.sign = object.getString("data").replace("|", "\"");
			LogUtil.log("--------------->"+detail.sign);
			reponse.zhiFuDetail = detail;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reponse;
	}

}
