/*
 * Turns a JSON reply into a LoadFileResponse by copying its data field as a string.
 */
package com.brameria.hshhylyh.face.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.face.response.LoadFileResponse;
import com.brameria.hshhylyh.framework.parser.BaseParser;

public class LoadFileParser extends BaseParser<LoadFileResponse> {

	@Override
	public LoadFileResponse parse(String jsonString) {
		LoadFileResponse response=null;
		// Parse errors are only printed; the response is still returned, with data left null.
		try {
			response=new LoadFileResponse();
			JSONObject object=JSONObject.parseObject(jsonString);
			response.data=object.getString("data");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
