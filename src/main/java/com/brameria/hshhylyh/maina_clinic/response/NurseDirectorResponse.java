/*
 * Response bean that holds one NurseDirector over the BaseResponse fields; it is not final, and
 * NurseResponse extends it with its nurse fields.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.NurseDirector;

public class NurseDirectorResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	public NurseDirector mNurseDirector;

	@Override
	public String toString() {
		return "NurseDirectorResponse [mNurseDirector=" + mNurseDirector + "]";
	}
}
