/*
 * Response bean that carries one MineHomePageBean in a public data field on top of the
 * BaseResponse fields.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.MineHomePageBean;

/**
 * 临床—首页接口 返回bean
 * 
 */
public class MineHomePageResponse extends BaseResponse {

	private static final long serialVersionUID = 681654161743392884L;
	public MineHomePageBean data;
}
