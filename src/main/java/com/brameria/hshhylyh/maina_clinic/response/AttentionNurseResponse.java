/*
 * Response holding the base status fields and a list of Nurse beans under mAttentionNurses.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.Nurse;

import java.util.ArrayList;

public class AttentionNurseResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public ArrayList<Nurse> mAttentionNurses;

	@Override
	public String toString() {
		// Only the nurse list is written into the text, and no inherited field appears.
		return "AttentionNurseResponse [mAttentionNurses=" + mAttentionNurses + "]";
	}
	
	
}
