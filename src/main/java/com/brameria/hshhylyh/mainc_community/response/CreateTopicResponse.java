/*
 * Extends BaseResponse with a single public string id and nothing else.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

/**
 * 发布话题返回数据
 *
 */
public class CreateTopicResponse extends BaseResponse {
	public String	id;

}
