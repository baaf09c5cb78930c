/*
 * Extends BaseResponse with one public ZhiFuDetail field, and toString prints it in brackets after
 * the class name.
 */
package com.brameria.hshhylyh.mainb_labour.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainb_labour.bean.ZhiFuDetail;

public class ZhiFuResponse extends BaseResponse{

	private static final long serialVersionUID = -7114462842683973003L;

	public ZhiFuDetail zhiFuDetail;

	@Override
	public String toString() {
		return "ZhiFuResponse [zhiFuDetail=" + zhiFuDetail + "]";
	}
}
