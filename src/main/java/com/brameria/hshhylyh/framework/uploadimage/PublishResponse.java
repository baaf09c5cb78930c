/*
 * Response type for a publish call; it adds nothing to BaseResponse except a fixed
 * serialVersionUID.
 */
package com.brameria.hshhylyh.framework.uploadimage;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

public class PublishResponse extends BaseResponse {

    private static final long serialVersionUID = -7280159653638982409L;
}
