/*
 * Holds one QAdetailBean in bean and a list of MediconsBean in mediconsbean, both public, next to
 * the code and msg from BaseResponse.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainc_community.bean.MediconsBean;
import com.brameria.hshhylyh.mainc_community.bean.QAdetailBean;

import java.util.List;

public class GetQADetailResponse extends BaseResponse{
	private static final long serialVersionUID = -3920548073738772782L;
	public QAdetailBean bean;
	public List<MediconsBean> mediconsbean;
	@Override
	public String toString() {
		return "GetQADetailResponse [bean=" + bean + "]";
	}
	
}
