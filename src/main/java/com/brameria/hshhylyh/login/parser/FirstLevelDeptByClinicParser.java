/*
 * Fills a FirstLevelDeptByClinicResponse with code, msg and two lists of
 * FirstLevelDeptByClinicBean. datalist comes from the "datalist" array, and datalistarea comes
 * from the "data" array only when the reply has that key. Any exception is printed, and the
 * response built so far is returned.
 */
package com.brameria.hshhylyh.login.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.login.bean.FirstLevelDeptByClinicBean;
import com.brameria.hshhylyh.login.response.FirstLevelDeptByClinicResponse;

public class FirstLevelDeptByClinicParser extends BaseParser<FirstLevelDeptByClinicResponse> {

    @Override
    public FirstLevelDeptByClinicResponse parse(String result) {
        FirstLevelDeptByClinicResponse response = null;
        try {
            response = new FirstLevelDeptByClinicResponse();
            JSONObject object = JSONObject.parseObject(result);
            // getInteger yields a boxed Integer that is null when "code" is absent, unlike the 0
            // that getIntValue gives in the other parsers.
            response.code = object.getInteger("code");
            response.msg = object.getString("msg");
            // getString turns the array back into text; a missing "datalist" gives null text, and
            // parseArray then returns null.
            response.datalist = JSON.parseArray(object.getString("datalist"), FirstLevelDeptByClinicBean.class);
            if (object.containsKey("data")) {
                response.datalistarea = JSON.parseArray(object.getString("data"), FirstLevelDeptByClinicBean.class);


            }


        } catch (Exception e) {
            // Catching Exception rather than only JSONException means every failure after
            // construction still returns a response object.
            e.printStackTrace();
        }
        return response;
    }

}
