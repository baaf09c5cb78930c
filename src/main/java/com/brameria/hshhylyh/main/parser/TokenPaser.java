/*
 * Turns a token reply into a TokenResponse with fastjson, reading code, msg and the data object as
 * a TokenBean.
 */
package com.brameria.hshhylyh.main.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.main.bean.TokenBean;
import com.brameria.hshhylyh.main.response.TokenResponse;

public class TokenPaser extends BaseParser<TokenResponse>{

	@Override
	public TokenResponse parse(String result) {
		TokenResponse tokenResponse = null;
		try {
			tokenResponse = new TokenResponse();
			JSONObject obj = JSONObject.parseObject(result);
			tokenResponse.code = obj.getIntValue("code");
			tokenResponse.msg = obj.getString("msg");
			// A missing data key gives null, so the toString call throws and the catch returns the
			// response with code and msg but no data.
			String data = obj.getString("data");
			tokenResponse.data = JSON.parseObject(data.toString(), TokenBean.class);
		}catch (Exception e){
			e.printStackTrace();
		}
		return tokenResponse;
	}
}
