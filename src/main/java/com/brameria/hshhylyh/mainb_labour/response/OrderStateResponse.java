/*
 * Extends BaseResponse with one public OrderState field, and toString prints it in brackets after
 * the class name.
 */
package com.brameria.hshhylyh.mainb_labour.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainb_labour.bean.OrderState;

public class OrderStateResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public OrderState orderState;
	@Override
	public String toString() {
		return "OrderStateResponse [orderState=" + orderState + "]";
	}
    
}
