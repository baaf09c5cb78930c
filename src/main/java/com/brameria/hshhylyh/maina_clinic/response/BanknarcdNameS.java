/*
 * Response holding one bank name string, banlname, beside the inherited base fields.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

public class BanknarcdNameS extends BaseResponse{
	private static final long serialVersionUID = 5466750961990064971L;
	public String banlname;	//银联银行名称
}
