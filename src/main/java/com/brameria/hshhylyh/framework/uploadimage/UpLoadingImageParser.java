/*
 * Turns the JSON reply of an image upload into an UpLoadingImageResponse. The code and both
 * message fields are read from the top level. The four address and status fields come from the
 * "data" object when it is one, and otherwise from the top level. A parse error is printed and the
 * partly filled response is still returned.
 */
package com.brameria.hshhylyh.framework.uploadimage;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;

/**
 * 上传图片结果: code, msg/message and the stored picture's address (monbile, upldatepath,
 * head_url), read at the top level or, when present, inside "data".
 */
public class UpLoadingImageParser extends BaseParser<UpLoadingImageResponse> {

	@Override
	public UpLoadingImageResponse parse(String result) {
		UpLoadingImageResponse response = new UpLoadingImageResponse();
		try {
			JSONObject object = JSONObject.parseObject(result);
			response.code = object.getIntValue(ERROR_CODE);
			response.msg = object.getString(MSG);
			response.message = object.getString("message");
			JSONObject source = object;
			// Only a JSON object under "data" switches the source; a string or array there leaves
			// the top level as the source.
			if (object.get(DATA) instanceof JSONObject) {
				source = object.getJSONObject(DATA);
			}
			response.monbile = pick(source, object, "monbile");
			response.upldatepath = pick(source, object, "upldatepath");
			response.head_url = pick(source, object, "head_url");
			response.status = pick(source, object, "status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Returns the key's value from first, falling back to second when first lacks it; when both
	 * are the top level the lookup just repeats.
	 */
	private static String pick(JSONObject first, JSONObject second, String key) {
		String value = first.getString(key);
		return value != null ? value : second.getString(key);
	}
}
