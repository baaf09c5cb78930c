/*
 * Response carrying a VersionBean in data, with a toString that prints that bean for logging.
 */
package com.brameria.hshhylyh.main.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.main.bean.VersionBean;

public class VersionResponse extends BaseResponse{
	
	private static final long serialVersionUID = 1822156117641144887L;

	public VersionBean data;

	@Override
	public String toString() {
		return "VersionResponse [data=" + data + "]";
	}
}
