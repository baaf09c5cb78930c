/*
 * Adds nothing to BaseResponse; UploadGroupJidParser fills only its code and msg.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

public class UploadGroupJidResponse extends BaseResponse{
	
}
