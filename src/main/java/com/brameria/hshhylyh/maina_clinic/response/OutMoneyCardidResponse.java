/*
 * Carries a content string and one OutMoneyCardidBean next to the inherited base response fields.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.OutMoneyCardidBean;

/**
 * 提现银行卡信息
 * 
 */
public class OutMoneyCardidResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public String content;
	/**
	 * Independent of content; either may be null without affecting the other.
	 */
	public OutMoneyCardidBean outMoneyCardidBean;
}
