/*
 * Carries one VersionInfo beside the base response fields; toString prints only that field, not
 * the inherited ones.
 */
package com.brameria.hshhylyh.maind_manage.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maind_manage.bean.VersionInfo;

public class VersionInfoResponse extends BaseResponse{
	private static final long serialVersionUID = 1L;
	public VersionInfo versionInfo;
	@Override
	public String toString() {
		return "VersionInfoResponse [versionInfo=" + versionInfo + "]";
	}
	
}
