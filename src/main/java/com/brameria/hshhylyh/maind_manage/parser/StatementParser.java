/*
 * Builds a StatementResponse from a response body: code and msg fill the base fields, and the data
 * object, when present, is bound to a Statement. The response is created before the try, so a
 * non-null object comes back even when parsing throws, with the fields after the failure left
 * unset.
 */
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
		StatementResponse response = new StatementResponse();
		try
		{
			JSONObject jsonObject = JSONObject.parseObject(responseBody);
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			JSONObject statement = jsonObject.getJSONObject("data");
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
