/*
 * Wraps one QRCodePageBean in data alongside the base response fields.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.QRCodePageBean;

public class QRCodePageResponse extends BaseResponse{

	private static final long serialVersionUID = 681654287243392884L;
	public QRCodePageBean data;
	/**
	 * Prints data through its own toString, writing "null" when nothing is assigned.
	 */
	@Override
	public String toString() {
		return "QRCodePageResponse [data=" + data + "]";
	}
	
	

}
