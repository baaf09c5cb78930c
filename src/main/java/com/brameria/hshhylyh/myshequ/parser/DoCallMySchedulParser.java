/*
 * Turns a schedule reply into a DoCallMySchedulResponse holding msg, code and three typed lists:
 * consultation times, prices and specifications. There is no try/catch here, so any parse failure
 * reaches the caller instead of producing a partly filled response.
 */
package com.brameria.hshhylyh.myshequ.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.myshequ.bean.ConsultationTimeListBean;
import com.brameria.hshhylyh.myshequ.bean.PriceListBean;
import com.brameria.hshhylyh.myshequ.bean.SpecificationListBean;
import com.brameria.hshhylyh.myshequ.response.DoCallMySchedulResponse;

/**
 * 日历行程数据
 * 
 * @Package com.brameria.hshhylyh.myshequ.parser
 */
public class DoCallMySchedulParser extends BaseParser<DoCallMySchedulResponse> {

	@Override
	public DoCallMySchedulResponse parse(String s) {
		DoCallMySchedulResponse response = new DoCallMySchedulResponse();
		JSONObject jsonObject = JSONObject.parseObject(s);
		response.msg = jsonObject.getString("msg");
		response.code = jsonObject.getInteger("code");

		JSONArray consultationTimeList = jsonObject.getJSONArray("consultationTimeList");
		// Each array is turned back into text and parsed again into its bean class, so values land
		// on bean fields by matching names.
		response.consultationTimeList = JSON.parseArray(consultationTimeList.toString(), ConsultationTimeListBean.class);
		JSONArray priceList = jsonObject.getJSONArray("priceList");
		response.priceList = JSON.parseArray(priceList.toString(), PriceListBean.class);

		JSONArray specificationList = jsonObject.getJSONArray("specificationList");
		response.specificationList = JSON.parseArray(specificationList.toString(), SpecificationListBean.class);
		return response;
	}
}
