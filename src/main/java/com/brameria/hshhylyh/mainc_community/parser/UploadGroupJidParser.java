/*
 * Reads only the status part of an upload reply, "code" and "msg", into UploadGroupJidResponse,
 * which carries no other data.
 */
package com.brameria.hshhylyh.mainc_community.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.mainc_community.response.UploadGroupJidResponse;

public class UploadGroupJidParser extends BaseParser<UploadGroupJidResponse> {

	/* (non-Javadoc)
	 * @see com.brameria.hshhylyh.framework.parser.BaseParser#parse(java.lang.String)
	 */
	@Override
	public UploadGroupJidResponse parse(String json) {
		UploadGroupJidResponse response = new UploadGroupJidResponse();
		try {
			JSONObject object=JSONObject.parseObject(json);
			// getIntValue gives 0 when "code" is absent; an exception is printed and the response
			// is still returned.
			response.code=object.getIntValue("code");
			response.msg=object.getString("msg");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
