/*
 * Reads a video status reply into a VideoStatusResponse, taking only code and msg.
 */
package com.brameria.hshhylyh.main.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.main.response.VideoStatusResponse;

public class VideoStatusParser extends BaseParser<VideoStatusResponse> {


    @Override
    public VideoStatusResponse parse(String result) {
        VideoStatusResponse baseResponse = null;
        try {
            baseResponse = new VideoStatusResponse();
            JSONObject obj = JSONObject.parseObject(result);
            // A missing code reads as 0; malformed JSON is caught and the response is returned
            // with the fields set before the failure.
            baseResponse.code = obj.getIntValue("code");
            baseResponse.msg = obj.getString("msg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResponse;
    }


}
