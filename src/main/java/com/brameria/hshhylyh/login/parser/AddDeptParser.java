/*
 * Turns a JSON reply into an AddDeptResponse by reading the top-level code and msg and then one of
 * two nested objects. The "dept" key decides which one: when it is present only dept is filled,
 * and otherwise only clinic is. A JSONException is printed, and the response is returned with
 * whatever was set before it.
 */
package com.brameria.hshhylyh.login.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.login.bean.AddClinicBean;
import com.brameria.hshhylyh.login.bean.AddDeptBean;
import com.brameria.hshhylyh.login.response.AddDeptResponse;

public class AddDeptParser extends BaseParser<AddDeptResponse> {
    public AddDeptResponse parse(String json) {
        AddDeptResponse response = new AddDeptResponse();
        try {
            JSONObject object = JSONObject.parseObject(json);
            response.code = object.getIntValue("code");
            response.msg = object.getString("msg");
            // With no "dept" key, clinic is bound from the "clinic" text, and clinic is null when
            // that key is missing too.
            if (object.containsKey("dept"))
                response.dept = JSON.parseObject(object.getString("dept"), AddDeptBean.class);
            else
                response.clinic = JSON.parseObject(object.getString("clinic"), AddClinicBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
