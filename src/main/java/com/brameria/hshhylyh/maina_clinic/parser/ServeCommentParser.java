/*
 * Converts a JSON reply into a ServeCommentResponse that holds the status code, msg and the
 * ServeComment beans bound from resultdata.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.ServeComment;
import com.brameria.hshhylyh.maina_clinic.response.ServeCommentResponse;

import java.util.ArrayList;

public class ServeCommentParser extends BaseParser<ServeCommentResponse> {

	@Override
	public ServeCommentResponse parse(String json) {
		ServeCommentResponse response = new ServeCommentResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			// A missing code reads as 0 and a missing msg as null.
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			// The resultdata array is turned back into text, and fastjson then maps each element
			// onto ServeComment fields.
			ArrayList<ServeComment> parserList = (ArrayList<ServeComment>) JSON.parseArray(jsonObject
					.getJSONArray("resultdata").toJSONString(), ServeComment.class);
			response.serveComments = parserList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
