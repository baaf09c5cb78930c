/*
 * Turns an advertisement reply into an AdvertisementInfoResponse with fastjson, reading code, msg
 * and the advertising object as an AdvertisementInfoBean.
 */
package com.brameria.hshhylyh.main.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.main.bean.AdvertisementInfoBean;
import com.brameria.hshhylyh.main.response.AdvertisementInfoResponse;

public class AdvertisementInfoParser extends BaseParser<AdvertisementInfoResponse> {


    @Override
    public AdvertisementInfoResponse parse(String result) {
        AdvertisementInfoResponse response = new AdvertisementInfoResponse();
        try {
            JSONObject obj = JSONObject.parseObject(result);
            // A missing or non-numeric code throws; the catch prints it and returns the response
            // with whatever was already set.
            response.code = Integer.parseInt(obj.getString("code"));
            response.msg = obj.getString("msg");
            response.advertising = JSONObject.parseObject(obj.getString("advertising"), AdvertisementInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }


}
