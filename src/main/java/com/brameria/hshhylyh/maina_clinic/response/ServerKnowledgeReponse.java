package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.HomePageAllNewsInfoBean;

/**
 * Carries one HomePageAllNewsInfoBean in result next to the inherited base fields.
 */
public class ServerKnowledgeReponse extends BaseResponse{

	private static final long serialVersionUID = 5843957963840799290L;
	public HomePageAllNewsInfoBean result;
	
}
