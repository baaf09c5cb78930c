/*
 * Parses a JSON reply into a ZhuanTiResponse, copying code and msg and binding the lecture list
 * into LectureItemBean objects.
 */
package com.brameria.hshhylyh.myshequ.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.myshequ.bean.LectureItemBean;
import com.brameria.hshhylyh.myshequ.response.ZhuanTiResponse;

public class ZhuanTiTiParser extends BaseParser<ZhuanTiResponse> {

	@Override
	public ZhuanTiResponse parse(String result) {
		ZhuanTiResponse response = null;
		try {
			response = new ZhuanTiResponse();
			JSONObject object = JSONObject.parseObject(result);
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			String datalist = object.getString("resultdata");
					// The list is read from resultdata first and from datalist only when
					// StringUtil.isNullOrEmpty reports resultdata as absent, so either reply shape
					// fills beans.
					if(StringUtil.isNullOrEmpty(datalist))
					{
						datalist=object.getString("datalist");
					}
			response.beans = JSONArray.parseArray(datalist, LectureItemBean.class);
		} catch (Exception e) {
			// Failures are printed and swallowed, so the returned response keeps whatever was set
			// before the error.
			e.printStackTrace();
		}
		return response;
	}

}
