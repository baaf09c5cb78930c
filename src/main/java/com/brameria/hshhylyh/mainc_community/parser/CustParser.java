/*
 * Turns a JSON reply into a CustResponse whose custs list holds one Cust per resultdata element.
 * It then saves a Pinfo built from each Cust through UserInfoSP, so parsing also writes stored
 * user info.
 */
package com.brameria.hshhylyh.mainc_community.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.chat.sp.UserInfoSP;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.bean.Cust;
import com.brameria.hshhylyh.mainc_community.bean.Pinfo;
import com.brameria.hshhylyh.mainc_community.response.CustResponse;

import java.util.ArrayList;

public class CustParser extends BaseParser<CustResponse> {
	@Override
	public CustResponse parse(String json) {
		CustResponse custResponse = new CustResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			custResponse.code = jsonObject.getIntValue("code");
			custResponse.msg = jsonObject.getString("msg");
			// Requires resultdata to be an array; the cast relies on parseArray returning an
			// ArrayList.
			ArrayList<Cust> resultdatas = (ArrayList<Cust>) JSON
					.parseArray(jsonObject.getJSONArray("resultdata").toJSONString(), Cust.class);
			custResponse.custs = resultdatas;

			// 保存用户信息
			for (Cust cust : resultdatas) {
				// Only usermobile, userhead and username are copied. With an array of two
				// customers this saves twice, in array order, and an empty array saves nothing.
				Pinfo pinfo = new Pinfo();
				pinfo.usermobile = cust.usermobile;
				pinfo.userhead = cust.userhead;
				pinfo.username = cust.username;

				UserInfoSP.getInstance(null).saveUserInfo(pinfo);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return custResponse;
	}
}
