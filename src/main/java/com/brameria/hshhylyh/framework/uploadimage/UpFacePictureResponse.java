/*
 * Holds the path and fileName that UpFacePictureParser reads, alongside the code and msg fields
 * from BaseResponse.
 */
package com.brameria.hshhylyh.framework.uploadimage;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

public class UpFacePictureResponse extends BaseResponse {

    public String path;

    public String fileName;

    @Override
    public String toString() {
        return "UpLoadingImageResponse [path=" + path + "]";
    }


}
