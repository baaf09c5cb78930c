/*
 * Carries one Statement beside the base response fields; StatementParser leaves it null when data
 * is absent.
 */
package com.brameria.hshhylyh.maind_manage.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maind_manage.bean.Statement;

public class StatementResponse extends BaseResponse{
	private static final long serialVersionUID = 1L;
	public Statement statement;
	@Override
	public String toString() {
		return "StatementResponse [statement=" + statement + "]";
	}
	
}
