/*
 * Reads "code", "msg" and the "result" object of a JSON reply into a ServerKnowledgeReponse,
 * binding "result" to a HomePageAllNewsInfoBean.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.HomePageAllNewsInfoBean;
import com.brameria.hshhylyh.maina_clinic.response.ServerKnowledgeReponse;

public class ServerKnowledgeParser extends BaseParser<ServerKnowledgeReponse>{

	@Override
	public ServerKnowledgeReponse parse(String jsonData) {
		ServerKnowledgeReponse reponse = null;
		try {
			reponse = new ServerKnowledgeReponse();;
			JSONObject jsonObject = JSONObject.parseObject(jsonData);
			reponse.code  = jsonObject.getInteger("code");
			reponse.msg = jsonObject.getString("msg");
			// "result" is taken as a string and parsed again into the bean; because every
			// Exception is caught, a failure here still returns code and msg.
			reponse.result = JSONObject.parseObject(jsonObject.getString("result"), HomePageAllNewsInfoBean.class);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reponse;
	}

}
