package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.TreatmentSet;
import com.brameria.hshhylyh.maina_clinic.response.ZiXun_JieShou;

/**
 * Unlike the list parsers, this reads a single nurse object rather than resultdata.
 */
public class ZhenLiaoSheZhi extends BaseParser<ZiXun_JieShou>{

	@Override
	public ZiXun_JieShou parse(String json) {
		ZiXun_JieShou response=new ZiXun_JieShou();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
						
		 //护士数据
		  JSONObject object=jsonObject.getJSONObject("nurse");
		  // The nurse key may be absent (e.g. an error reply); the object is turned back into text so fastjson can
		  // bind it to TreatmentSet.
		  if (object != null) {
			  response.zhenliaobean=JSON.parseObject(object.toJSONString(),TreatmentSet.class);
		  }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
