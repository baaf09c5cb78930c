/*
 * Response whose data field holds one string, which toString includes for logging.
 */
package com.brameria.hshhylyh.main.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

public class ShareImageResponse extends BaseResponse {

    public String data;
    @Override
    public String toString() {
        return "ShareImageResponse [data=" + data + "]";
    }
}
