package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.maina_clinic.bean.Nurse;

import java.util.ArrayList;

// One nurse call (getNurseCustomerRequest) answers both the nurse detail and the director screen.
public class NurseResponse extends NurseDirectorResponse {

	private static final long serialVersionUID = 1L;
	public ArrayList<Nurse> nurses;
	/**
	 * A single nurse alongside the list. toString leaves it out, so logged output never shows it.
	 */
	public Nurse nurse2;
	@Override
	public String toString() {
		return "NurseResponse [nurses=" + nurses + "]";
	}

}
