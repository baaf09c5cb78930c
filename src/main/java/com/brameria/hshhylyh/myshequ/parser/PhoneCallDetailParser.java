/*
 * Parses a visit-call order detail reply into code, msg, an OrderDetailBean from "orderDetail" and
 * a list of ImgListBean from "imgList". Each nested part is optional. A JSONException is printed,
 * and the partly filled response is returned.
 */
package com.brameria.hshhylyh.myshequ.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.myshequ.bean.ImgListBean;
import com.brameria.hshhylyh.myshequ.bean.OrderDetailBean;
import com.brameria.hshhylyh.myshequ.response.PhoneDetailResponse;

/**
 * 上门呼叫订单详情
 * @Package com.brameria.hshhylyh.myshequ.parser
 *
 */
public class PhoneCallDetailParser extends BaseParser<PhoneDetailResponse>{

	@Override
	public PhoneDetailResponse parse(String s) {
		PhoneDetailResponse response = new PhoneDetailResponse();
		try {
			JSONObject phonecalldetail = JSONObject.parseObject(s);
			response.code = phonecalldetail.getString("code");
			response.msg = phonecalldetail.getString("msg");
			JSONObject orderDetailO = phonecalldetail.getJSONObject("orderDetail");
			// A missing orderDetail leaves orderDetailBean unassigned rather than empty.
			if (orderDetailO != null) {
				response.orderDetailBean = JSON.parseObject(orderDetailO.toJSONString(), OrderDetailBean.class);
			}
			JSONArray imgListO = phonecalldetail.getJSONArray("imgList");
			// Likewise, a missing imgList leaves imgList unassigned, not an empty list.
			if (imgListO != null) {
				response.imgList = JSON.parseArray(imgListO.toString(), ImgListBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
