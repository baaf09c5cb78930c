/*
 * Typed reply for report requests, adding nothing to BaseResponse.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

public class ReportResponse extends BaseResponse
{
	private static final long serialVersionUID = 1L;
}
