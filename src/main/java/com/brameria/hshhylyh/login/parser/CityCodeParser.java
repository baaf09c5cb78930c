/*
 * Copies code, msg and the areacode string from a city-code reply into a CityCodeResponse.
 */
package com.brameria.hshhylyh.login.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.login.response.CityCodeResponse;

public class CityCodeParser extends BaseParser<CityCodeResponse> {
    public CityCodeResponse parse(String json) {
        CityCodeResponse response = null;
        try {
            // The response is created before any parsing, so after a JSONException the caller
            // still gets an object holding only the fields read before the failure.
            response = new CityCodeResponse();
            JSONObject object = JSONObject.parseObject(json);
            response.code = object.getIntValue("code");
            response.msg = object.getString("msg");
            response.areacode = object.getString("areacode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
