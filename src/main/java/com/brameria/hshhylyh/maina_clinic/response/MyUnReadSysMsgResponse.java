/*
 * Response whose payload is a single String in data beside the base fields.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

public class MyUnReadSysMsgResponse extends BaseResponse{

	private static final long serialVersionUID = -7267967981809321881L;
	
	/**
	 * Kept as text, so any numeric use needs a conversion by the reader.
	 */
	public String  data;

	
	@Override
	public String toString() {
		return "MyUnReadSysMsgResponse [data=" + data + "]";
	}
	
}
