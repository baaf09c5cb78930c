/*
 * Carries the records in dataList, a List of NurseNoServiceOrderInfoBean entries, on top of
 * BaseResponse.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.NurseNoServiceOrderInfoBean;

import java.util.List;

/**
 * 护士未服务单条数据响应对象
 * 
 */
public class NurseNoServiceOrderInfoResponse extends BaseResponse {

	private static final long serialVersionUID = -8404937721912182324L;
	/**
	 * Typed as the List interface, so any List implementation may be assigned.
	 */
	public List<NurseNoServiceOrderInfoBean> dataList;

}
