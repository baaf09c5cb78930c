/*
 * Turns a JSON reply string into a ZhuanTiDetailForWebResponse by copying the top-level code, msg
 * and infourl values and binding the nested dissertation object with fastjson.
 */
package com.brameria.hshhylyh.myshequ.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.myshequ.bean.ZhuanTiDetailForWeb;
import com.brameria.hshhylyh.myshequ.response.ZhuanTiDetailForWebResponse;

public class ZhuanTiDetailForWebParser extends BaseParser<ZhuanTiDetailForWebResponse>{

	@Override
	public ZhuanTiDetailForWebResponse parse(String result) {
		ZhuanTiDetailForWebResponse response = null;
		try {
			response = new ZhuanTiDetailForWebResponse();
			JSONObject object = JSONObject.parseObject(result);
			response.code = object.getInteger("code");
			response.msg = object.getString("msg");
			response.infourl=object.getString("infourl");
			response.dissertation = JSON.parseObject(object.getString("dissertation"), ZhuanTiDetailForWeb.class);
		} catch (Exception e) {
			// A parse failure is only printed, so the caller still gets the response with whatever
			// fields were set before the error.
			e.printStackTrace();
		}
		return response;
	}

}
