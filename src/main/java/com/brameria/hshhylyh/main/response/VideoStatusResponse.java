/*
 * Response type that adds no fields of its own to BaseResponse.
 */
package com.brameria.hshhylyh.main.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

public class VideoStatusResponse extends BaseResponse {
}
