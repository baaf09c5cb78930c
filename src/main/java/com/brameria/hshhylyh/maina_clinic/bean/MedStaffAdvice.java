/*
 * Serializable advice line with amount, content and unit as strings, used as a list element in
 * MedicalRecord; toString prints all three fields.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class MedStaffAdvice implements Serializable{

	private static final long serialVersionUID = 1L;
	public String amount;
	public String content;
	public String unit;
	@Override
	public String toString() {
		return "MedStaffAdvice [amount=" + amount + ", content=" + content
				+ ", unit=" + unit + "]";
	}
	
}
