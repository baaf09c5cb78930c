/*
 * Turns the report reply JSON into a ReportResponse holding the integer code and the message. On
 * malformed JSON it logs the error and returns the response with whatever fields were already set.
 */
package com.brameria.hshhylyh.mainc_community.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.response.ReportResponse;

public class ReportParser extends BaseParser<ReportResponse>
{
	@Override
	public ReportResponse parse(String json)
	{
		ReportResponse reportResponse = new ReportResponse();
		try
		{
			JSONObject jsonObject = JSONObject.parseObject(json);
			reportResponse.code = jsonObject.getIntValue("code");
			reportResponse.msg = jsonObject.getString("msg");
			return reportResponse;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return reportResponse;
	}
}
