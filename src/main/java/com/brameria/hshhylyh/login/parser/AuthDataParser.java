/*
 * Reads an authorization reply into AuthDateResponse: code and msg, a list of AuthDataBean from
 * the "result" array, and a HospitalInfo object from "hospitalInfo". Each nested value is turned
 * back into text and then bound to its bean class by fastjson. Parse errors are printed, and the
 * partly filled response is returned.
 */
package com.brameria.hshhylyh.login.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.login.bean.AuthDataBean;
import com.brameria.hshhylyh.login.bean.HospitalInfo;
import com.brameria.hshhylyh.login.response.AuthDateResponse;

public class AuthDataParser extends BaseParser<AuthDateResponse> {
    public AuthDateResponse parse(String json) {
        AuthDateResponse response = new AuthDateResponse();
        try {
            JSONObject object = JSONObject.parseObject(json);
            response.code = object.getIntValue("code");
            response.msg = object.getString("msg");
            // "result" is dereferenced directly, so it must be present as a JSON array for both
            // this step and the hospitalInfo step after it to run.
            if (object.getJSONArray("result").toJSONString() != null) {
                response.authDataList = JSON.parseArray(object.getJSONArray("result").toJSONString(), AuthDataBean.class);
            }
            // This runs even when the list is empty; a missing "hospitalInfo" key gives a null
            // hospitalInfo.
            response.hospitalInfo = JSON.parseObject(object.getString("hospitalInfo"), HospitalInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
