package com.brameria.hshhylyh.maind_manage.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maind_manage.bean.Statement;
import com.brameria.hshhylyh.maind_manage.response.StatementResponse;

public class StatementParser extends BaseParser<StatementResponse>{

	@Override
	public StatementResponse parse(String responseBody)
	{
		// Created outside the try, so the result is never null. On a JSON error, the fields read
		// before it keep their values.
		StatementResponse response = new StatementResponse();
		try
		{
			JSONObject code = JSONObject.parseObject(responseBody);
			response.code = code.getIntValue("code");
			response.msg = code.getString("msg");
			JSONObject statement = code.getJSONObject("data");
			if (statement != null)
			{
				response.statement = JSON.parseObject(statement.toJSONString(), Statement.class);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return response;
	}
}
