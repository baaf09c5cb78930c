/*
 * Response holding a list of MedicalTeamMember beans in mMedicalTeamMembers.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.MedicalTeamMember;

import java.util.ArrayList;

public class MedicalTeamMemberResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * This field is declared as ArrayList and stays null until a parser assigns it.
	 */
	public ArrayList<MedicalTeamMember> mMedicalTeamMembers;

	@Override
	public String toString() {
		return "MedicalTeamMemberResponse [mMedicalTeamMembers="
				+ mMedicalTeamMembers + "]";
	}


	
	
}
