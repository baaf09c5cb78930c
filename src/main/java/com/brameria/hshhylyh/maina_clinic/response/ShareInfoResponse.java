/*
 * Holds the single ShareInfoBean that YunHisShareInfoParser maps from the "result" object.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.ShareInfoBean;

public class ShareInfoResponse extends BaseResponse{

	private static final long serialVersionUID = 681654287243392884L;
	/**
	 * Left null when the parser catches a failure before the mapping finishes.
	 */
	public ShareInfoBean data;
	@Override
	public String toString() {
		return "QRCodePageResponse [data=" + data + "]";
	}
	

}
