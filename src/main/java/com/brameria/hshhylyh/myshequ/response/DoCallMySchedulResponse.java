/*
 * Carries the three lists of this reply, consultation times, specifications and prices, as public
 * fields added to those inherited from BaseResponse, so a parser can fill each one directly.
 */
package com.brameria.hshhylyh.myshequ.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.myshequ.bean.ConsultationTimeListBean;
import com.brameria.hshhylyh.myshequ.bean.PriceListBean;
import com.brameria.hshhylyh.myshequ.bean.SpecificationListBean;

import java.util.List;

public class DoCallMySchedulResponse extends BaseResponse {
	private static final long serialVersionUID = 5874317137759092481L;
	public List<ConsultationTimeListBean> consultationTimeList;
    public List<SpecificationListBean> specificationList;
    public List<PriceListBean> priceList;
   
    
   
    
}
