/*
 * Response with a list of CurrentSchedele beans stored in mCurrentSchedeles.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.CurrentSchedele;

import java.util.ArrayList;

public class CurrentSchedeleResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public ArrayList<CurrentSchedele> mCurrentSchedeles;

	@Override
	public String toString() {
		// Only the schedule list appears in the text, and no inherited field is included.
		return "CurrentSchedeleResponse [mCurrentSchedeles="
				+ mCurrentSchedeles + "]";
	}
	
	
}
