/*
 * Turns a response body into a HelpResponse with fastjson: code and msg are copied into the base
 * fields, and the resultdata array becomes a list of HelpBean. A missing code reads as 0 and a
 * missing array leaves helpList null. A JSONException is logged, and the response, filled up to
 * the failing step, is still returned.
 */
package com.brameria.hshhylyh.maind_manage.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maind_manage.bean.HelpBean;
import com.brameria.hshhylyh.maind_manage.response.HelpResponse;

import java.util.ArrayList;

public class HelpParser extends BaseParser<HelpResponse> {

    @Override
    public HelpResponse parse(String json) {
        HelpResponse response = null;
        try {
            response = new HelpResponse();
            JSONObject jsonObj = JSONObject.parseObject(json);
            JSONArray dataJsonArr;
            int code = jsonObj.getIntValue("code");
            response.code = code;
            String msg = jsonObj.getString("msg");
            response.msg = msg;
            dataJsonArr = jsonObj.getJSONArray("resultdata");
            // The array is written back to a JSON string so parseArray can bind each element to
            // HelpBean.
            ArrayList<HelpBean> helpList = dataJsonArr == null ? null : (ArrayList<HelpBean>) JSON.parseArray(dataJsonArr.toJSONString(), HelpBean.class);
            response.helpList = helpList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
