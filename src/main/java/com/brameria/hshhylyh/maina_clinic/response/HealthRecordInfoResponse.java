/*
 * Groups four identifier strings, accountid, customerid, nurseid and patientid, as public fields
 * on a base response.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

/**
 * url解析
 */
public class HealthRecordInfoResponse extends BaseResponse{

	private static final long serialVersionUID = 4233818508110037559L;
	public String accountid;
	public String customerid;
	public String nurseid;
	public String patientid;
}
