/*
 * Result of YaoQingParser: bean holds the YaoQingBean list from "resultdata" and stays null when
 * that key has no array.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainc_community.bean.YaoQingBean;

import java.util.List;

public class YaoQingRespose extends BaseResponse {
	private static final long serialVersionUID = -1922034294980029537L;
	public List<YaoQingBean> bean;
	@Override
	public String toString() {
		return "YaoQingRespose [bean=" + bean + "]";
	}
	
}
