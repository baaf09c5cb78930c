/*
 * Turns a JSON push payload into a JPushResponse using fastjson. If parsing throws JSONException,
 * the stack trace is printed and the caller still gets an object.
 */
package com.brameria.hshhylyh.receiver.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.receiver.response.JPushResponse;

public class JPushPaser extends BaseParser<JPushResponse>
		{
			@Override
			public JPushResponse parse(String json)
				{
					// This empty instance is what gets returned when parseObject throws, so a
					// parse error yields an object with every field null.
					JPushResponse response = new JPushResponse();
					try
						{
							response = JSONObject.parseObject(json, JPushResponse.class);
						}
					catch (JSONException e)
						{
							e.printStackTrace();
						}
					return response;
					
				}

		}
