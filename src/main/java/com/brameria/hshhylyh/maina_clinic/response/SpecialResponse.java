/*
 * Response bean that holds a list of SubjectBean items from the community package over the
 * BaseResponse fields, printed by toString.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainc_community.bean.SubjectBean;

import java.util.ArrayList;

public class SpecialResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	public ArrayList<SubjectBean> mSpecials;

	@Override
	public String toString() {
		return "SpecialResponse [mSpecials=" + mSpecials + "]";
	}
}
