/*
 * Reads code, msg and the "datalist" array of LoginMilldeListBean into a LoginMilldeListResponse.
 */
package com.brameria.hshhylyh.login.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.login.bean.LoginMilldeListBean;
import com.brameria.hshhylyh.login.response.LoginMilldeListResponse;

public class LoginMilldeListParser extends BaseParser<LoginMilldeListResponse> {

	@Override
	public LoginMilldeListResponse parse(String result) {
		LoginMilldeListResponse response = new LoginMilldeListResponse();
		try {
			response = new LoginMilldeListResponse();
			JSONObject object = JSONObject.parseObject(result);
			// getInteger gives a boxed Integer, which is null when the reply has no "code".
			response.code = object.getInteger("code");
			response.msg = object.getString("msg");
			response.datalist = JSON.parseArray(object.getString("datalist"), LoginMilldeListBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
