/*
 * Reply for the alert-activity request: BaseResponse status plus the UserAlertActiveBean that
 * AlertActivePaser fills in.
 */
package com.brameria.hshhylyh.healthrecord.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.healthrecord.bean.UserAlertActiveBean;

public class AlertActiveResponse extends BaseResponse {

    public UserAlertActiveBean data;

}
