/*
 * Response bean that holds a list of Patient records over the BaseResponse fields, with a toString
 * that prints the list.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.Patient;

import java.util.ArrayList;

public class PatientResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	public ArrayList<Patient> patients;

	@Override
	public String toString() {
		return "PatientResponse [patients=" + patients + "]";
	}
}
