/*
 * Parses a system-message reply into a MySysMsgResponse. It reads the top-level code and msg
 * fields, then re-reads the data value as a JSON array of SysMessageBean.
 */
package com.brameria.hshhylyh.framework.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.maina_clinic.bean.SysMessageBean;
import com.brameria.hshhylyh.maina_clinic.response.MySysMsgResponse;

/**
 * @category 用户系统消息
 */
public class MySysMsgParser extends BaseParser<MySysMsgResponse> {
    @Override
    public MySysMsgResponse parse(String response) {
        MySysMsgResponse msgResponse = new MySysMsgResponse();
        // Only JSONException is caught. On malformed input the exception is printed and the
        // response is still returned, holding whatever fields were set before the failure.
        try {
            JSONObject json = JSONObject.parseObject(response);
            // getIntValue yields 0 when the code key is absent, so a missing code looks the same
            // as a code of 0.
            msgResponse.code = json.getIntValue(ERROR_CODE);
            msgResponse.msg = json.getString(MSG);
            msgResponse.sysMsg = JSONArray.parseArray(json.getString(DATA),
                    SysMessageBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
        }
        return msgResponse;
    }
}
