/*
 * Response body that carries one advertisement record in its advertising field, on top of the
 * shared BaseResponse fields.
 */
package com.brameria.hshhylyh.main.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.main.bean.AdvertisementInfoBean;

public class AdvertisementInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 277627249590L;

    public AdvertisementInfoBean advertising;

}
