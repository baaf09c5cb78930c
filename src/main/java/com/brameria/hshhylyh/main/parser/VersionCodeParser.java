/*
 * Turns a version reply into a VersionResponse with fastjson: integer code, msg and the data
 * object as a VersionBean. Failures are printed, and whatever was filled is returned.
 */
package com.brameria.hshhylyh.main.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.main.bean.VersionBean;
import com.brameria.hshhylyh.main.response.VersionResponse;

public class VersionCodeParser extends BaseParser<VersionResponse> {


    @Override
    public VersionResponse parse(String result) {
        VersionResponse baseResponse = null;
        try {
            baseResponse = new VersionResponse();
            JSONObject obj = JSONObject.parseObject(result);
            // getIntValue yields 0 for a missing code instead of throwing.
            baseResponse.code = obj.getIntValue("code");
            baseResponse.msg = obj.getString("msg");
            String data = obj.getString("data");
            baseResponse.data = JSONObject.parseObject(data, VersionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResponse;
    }


}
