/*
 * Parses an appointment detail response into a YuYueResponseHuiFu with fastjson. Besides code and
 * msg, it maps the booked, order and service objects and the orderDetails array into their bean
 * types.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueBean;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueDetailBooked;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueDetailOrder;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueDetailOrderDetail;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueDetailService;
import com.brameria.hshhylyh.maina_clinic.response.YuYueResponseHuiFu;

public class AnnualIncomeParserMessage extends BaseParser<YuYueResponseHuiFu> {

	@Override
	public YuYueResponseHuiFu parse(String result) {
		YuYueResponseHuiFu response = new YuYueResponseHuiFu();
		try {
			JSONObject jsonObject = JSONObject.parseObject(result);
			response.code = jsonObject.getIntValue("code");
			response.msg =  jsonObject.getString("msg");
			// The booked object is read twice, once as a YuYueBean for result and once as a
			// YuYueDetailBooked for booked, so both fields come from the same JSON.
			response.result = JSON.parseObject(jsonObject.getString("booked"), YuYueBean.class);
			response.booked = JSON.parseObject(jsonObject.getString("booked"), YuYueDetailBooked.class);
			response.order = JSON.parseObject(jsonObject.getString("order"), YuYueDetailOrder.class);
			response.service = JSON.parseObject(jsonObject.getString("service"), YuYueDetailService.class);
			response.orderDetail = JSON.parseArray(jsonObject.getString("orderDetails"), YuYueDetailOrderDetail.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
