/*
 * Groups lists of doctor and nurse income details; both element types are Serializable, and
 * toString labels the output IncomeDetailResponse.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;
import java.util.List;

public class IncomeDetail implements Serializable{

	private static final long serialVersionUID = 1L;
	public List<IncomeDoctorDetail> mDoctorDetail;
	public List<IncomeNurseDetail> mNurseDetail;
	@Override
	public String toString() {
		return "IncomeDetailResponse [mDoctorDetail=" + mDoctorDetail
				+ ", mNurseDetail=" + mNurseDetail + "]";
	}
	
}
