/*
 * Turns a JSON reply string into an UpFacePictureResponse. The status code and message are read
 * from the top level, and path and fileName come from a nested data object when that key exists.
 */
package com.brameria.hshhylyh.framework.uploadimage;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;

public class UpFacePictureParser extends BaseParser<UpFacePictureResponse> {

    @Override
    public UpFacePictureResponse parse(String json) {
        UpFacePictureResponse bean = new UpFacePictureResponse();

        JSONObject obj = JSONObject.parseObject(json);
        // getIntValue yields 0 when code is absent, so a reply without it reads as code 0 instead
        // of failing.
        bean.code = obj.getIntValue("code");
        bean.msg = obj.getString("msg");
        // Without a data key, path and fileName stay null.
        if (obj.containsKey("data")) {
            JSONObject object = obj.getJSONObject("data");
            bean.path = object.getString("path");
            bean.fileName = object.getString("fileName");
        }
        return bean;
    }
}
