/*
 * Adds no fields, so it carries only what BaseResponse defines, such as code and msg.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

public class AttentionTopicResponse extends BaseResponse{
	
}
