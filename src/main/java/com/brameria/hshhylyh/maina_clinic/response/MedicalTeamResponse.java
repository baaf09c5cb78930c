/*
 * Response carrying a list of MedicalTeam beans in medicalTeams.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.MedicalTeam;

import java.util.ArrayList;

public class MedicalTeamResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * This field is declared as ArrayList and stays null until it is assigned.
	 */
	public ArrayList<MedicalTeam> medicalTeams;

	@Override
	public String toString() {
		return "MedicalTeamResponse [medicalTeams=" + medicalTeams + "]";
	}
	
	
}
