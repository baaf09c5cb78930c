/*
 * Response wrapping a single ClientInfo bean alongside the inherited status fields.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.ClientInfo;

public class ClientInfoResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public ClientInfo clientInfo;

	@Override
	public String toString() {
		// The text shows only clientInfo, rendered through its own toString.
		return "ClientInfoResponse [clientInfo=" + clientInfo + "]";
	}
	
}
