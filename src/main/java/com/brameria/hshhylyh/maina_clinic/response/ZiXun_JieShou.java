/*
 * Response bean that pairs one ZiXunBean with one TreatmentSet over the BaseResponse fields; both
 * fields are public, start null, and are printed by toString.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.TreatmentSet;
import com.brameria.hshhylyh.maina_clinic.bean.ZiXunBean;

public class ZiXun_JieShou extends 	BaseResponse{
	/**专家接收咨询
	 */
	private static final long serialVersionUID = 4943564244236558437L;
	public ZiXunBean zixunbean;
	public TreatmentSet zhenliaobean;

	@Override
	public String toString() {
		return "ZiXun_JieShou [zixunbean=" + zixunbean + ", zhenliaobean="
				+ zhenliaobean + "]";
	}
 

}
