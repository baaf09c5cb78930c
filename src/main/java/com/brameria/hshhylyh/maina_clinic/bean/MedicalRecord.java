/*
 * Bundles one treatment with its advice and document lists; it can be serialized because all three
 * element types implement Serializable, so any new field type must do so too.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MedicalRecord implements Serializable{

	private static final long serialVersionUID = 1L;
	public MedStaffTreatment mMedStaffTreatment;
	public ArrayList<MedStaffAdvice> mMedStaffAdvices;
	public ArrayList<MedStafferm> mMedStafferms;
	@Override
	public String toString() {
		return "MedicalRecord [mMedStaffTreatment=" + mMedStaffTreatment
				+ ", mMedStaffAdvices=" + mMedStaffAdvices
				+ ", mMedStafferms=" + mMedStafferms + "]";
	}
	
}
