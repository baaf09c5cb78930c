/*
 * Response with three public string fields over BaseResponse and a fixed serialVersionUID. Its
 * toString prints only head_url, not the other two fields.
 */
package com.brameria.hshhylyh.framework.uploadimage;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

public class UpLoadingImageResponse extends BaseResponse {

    private static final long serialVersionUID = 1747569043717239435L;

    public String monbile;

    public String upldatepath;

    public String head_url;

    @Override
    public String toString() {
        return "UpLoadingImageResponse [head_url=" + head_url + "]";
    }
}
