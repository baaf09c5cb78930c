/*
 * Parses the alert-activity reply into an AlertActiveResponse, reading code and msg from the top
 * level and mapping the data value onto a UserAlertActiveBean.
 */
package com.brameria.hshhylyh.healthrecord.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.healthrecord.bean.UserAlertActiveBean;
import com.brameria.hshhylyh.healthrecord.response.AlertActiveResponse;

public class AlertActivePaser extends BaseParser<AlertActiveResponse> {

    @Override
    public AlertActiveResponse parse(String json) {
        AlertActiveResponse response = null;
        // The response is created first, so any later failure (bad JSON, a non-numeric code, a
        // missing data key) is printed and the partly filled response is returned.
        try {
            response = new AlertActiveResponse();
            JSONObject object = JSONObject.parseObject(json);
            // Reading code as a string first accepts both 200 and "200", giving 200 either way.
            response.code = Integer.parseInt(object.getString("code"));
            response.msg = object.getString("msg");
            response.data = (JSON.parseObject(object.getString("data").toString(), UserAlertActiveBean.class));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
