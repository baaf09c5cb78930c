/*
 * Builds a DictionaryTableResponse from code, msg and an optional "resultdata" array of
 * DictionaryTable rows.
 */
package com.brameria.hshhylyh.login.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.login.bean.DictionaryTable;
import com.brameria.hshhylyh.login.response.DictionaryTableResponse;

import java.util.ArrayList;

public class DictionaryTableParser extends BaseParser<DictionaryTableResponse> {
    public DictionaryTableResponse parse(String json) {
        DictionaryTableResponse response = new DictionaryTableResponse();
        try {
            JSONObject object = JSONObject.parseObject(json);
            response.code = object.getIntValue("code");
            response.msg = object.getString("msg");
            if (object.getJSONArray("resultdata") != null) {
                // The raw ArrayList cast depends on parseArray handing back an ArrayList, and only
                // JSONException is caught below. When "resultdata" is absent, mDictionaryTables
                // keeps the response's initial value.
                response.mDictionaryTables = ((ArrayList) JSON.parseArray(object.getJSONArray("resultdata").toJSONString(), DictionaryTable.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
