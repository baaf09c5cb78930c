/*
 * Response bean that groups several parts of one record over the BaseResponse fields: a single
 * YuYueBean, a YuYueDetailBooked, a YuYueDetailOrder, a YuYueDetailService and a list of
 * YuYueDetailOrderDetail lines. Every field is public and starts null, and toString prints all
 * five.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueBean;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueDetailBooked;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueDetailOrder;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueDetailOrderDetail;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueDetailService;

import java.util.List;

public class YuYueResponseHuiFu extends BaseResponse {

	private static final long serialVersionUID = 1L;
	public YuYueBean result; 
	public YuYueDetailBooked booked;
	public YuYueDetailOrder order;
	/**
	 * Only this part is a list; the other four fields each hold a single object.
	 */
	public List<YuYueDetailOrderDetail> orderDetail;
	public YuYueDetailService service;
	
	@Override
	public String toString() {
		return "YuYueResponseHuiFu [result=" + result + ", booked=" + booked
				+ ", order=" + order + ", orderDetail=" + orderDetail
				+ ", service=" + service + "]";
	}
 

 

 

}
