/*
 * Holds an ArrayList of OrderRecommendBean entries in recommendBeanList, with no toString of its
 * own.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.OrderRecommendBean;

import java.util.ArrayList;

public class RobOrderDetailResponse extends BaseResponse{

	private static final long serialVersionUID = 1L;
	
	public ArrayList<OrderRecommendBean> recommendBeanList;

}
