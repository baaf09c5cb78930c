/*
 * Reads a department reply the same way as DeptParser, except that the "resultdata" list is
 * optional.
 */
package com.brameria.hshhylyh.login.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.login.bean.Dept;
import com.brameria.hshhylyh.login.response.DeptResponse;

public class DeptParser2 extends BaseParser<DeptResponse> {
    public DeptResponse parse(String json) {
        DeptResponse response = new DeptResponse();
        try {
            JSONObject object = JSONObject.parseObject(json);
            response.code = object.getIntValue("code");
            response.msg = object.getString("msg");
            // With no "resultdata" array, depts keeps the value a new DeptResponse starts with,
            // while code and msg are still returned, so callers may find depts unset.
            if (object.getJSONArray("resultdata") != null) {
                response.depts = JSON.parseArray(object.getJSONArray("resultdata").toJSONString(), Dept.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
