package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.SendOrderBean;

import java.util.List;

/**
 * Holds a List of SendOrderBean in results on top of the base response fields.
 */
public class SendOrderReponse extends BaseResponse{

	private static final long serialVersionUID = 5843957963840799290L;
	public List<SendOrderBean> results;
	
}
