/*
 * Holds a List of ServerProjectInfoBean entries in datalist beside the fields inherited from
 * BaseResponse.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.ServerProjectInfoBean;

import java.util.List;

/**
 * 获取所有服务项目
 * 
 *
 */
public class ServerProjectInfoResponse extends BaseResponse{

	private static final long serialVersionUID = 7267811090171613203L;
	
	/**
	 * May hold null when never assigned; readers should check before iterating.
	 */
	public List<ServerProjectInfoBean> datalist;
	
}
