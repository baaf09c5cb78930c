/*
 * Reads "code", "msg" and "bankName" from a JSON reply into a BanknarcdNameS; if anything throws,
 * the trace is printed and the partly filled object is still returned.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.response.BanknarcdNameS;

public class BankNarcdTheOne extends BaseParser<BanknarcdNameS>{

	@Override
	public BanknarcdNameS parse(String jsonData) {
		BanknarcdNameS response = null;
		try {
			response = new BanknarcdNameS();
			JSONObject jsonObject = JSONObject.parseObject(jsonData);
			// getInteger yields null rather than 0 when "code" is absent.
			response.code = jsonObject.getInteger("code");
			response.msg = jsonObject.getString("msg");
			response.banlname= jsonObject.getString("bankName");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
