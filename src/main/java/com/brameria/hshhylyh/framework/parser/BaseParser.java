/*
 * Defines the contract for turning a raw server response string into a typed BaseResponse
 * subclass. It also collects the JSON key names that concrete parsers read fields by.
 */
package com.brameria.hshhylyh.framework.parser;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

public abstract class BaseParser<T extends BaseResponse> {

	public abstract T parse(String response);

	public static final String CUSTOMER = "customer";
	public static final String RESULT = "result";
	public static final String ERROR_CODE = "code";
	public static final String MSG = "msg";
	public static final String COUNT = "count";
	/**
	 * DATA and data hold the same key, as do resultdata and RESULTDATA, so either constant reads
	 * the same JSON field.
	 */
	public static final String DATA = "data";
	public static final String advices = "advices";
	public static final String erms = "erms";
	public static final String interflow = "interflow";
	public static final String datalist = "datalist";
	public static final String booked = "booked";
	public static final String resultdata = "resultdata";
	public static final String data = "data";
	public static final String RESULTDATA = "resultdata";
	public static final String followid = "followid";

}
