/*
 * Response carrying a single MySkillsBean in data beside the base response fields.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.MySkillsBean;

/**
 * 我的技能
 * 
 */
public class MySkillResponse extends BaseResponse {

	private static final long serialVersionUID = 5051142988042261715L;
	public MySkillsBean data;
	/**
	 * Prints only data via the bean's toString, or "null" when it is unset.
	 */
	@Override
	public String toString() {
		return "MySkillResponse [data=" + data + "]";
	}

}
