/*
 * Extends BaseResponse with one public Offline field, and toString prints it in brackets after the
 * class name.
 */
package com.brameria.hshhylyh.mainb_labour.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainb_labour.bean.Offline;

public class OfflineResponse extends BaseResponse {
    
	private static final long serialVersionUID = 1L;
	public Offline mOffline;
	@Override
	public String toString() {
		return "OfflineResponse [mOffline=" + mOffline + "]";
	}
	
}
