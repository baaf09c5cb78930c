/*
 * Serializable income entry for one patient with id, patientname, incometime, earnings and daybook
 * as strings; toString prints all five fields.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class Daybook implements Serializable{

	private static final long serialVersionUID = 1L;
	public String id;
	public String patientname;
	public String incometime;
	public String earnings;
	public String daybook;
	@Override
	public String toString() {
		return "Daybook [id=" + id + ", patientname=" + patientname
				+ ", incometime=" + incometime + ", earnings=" + earnings
				+ ", daybook=" + daybook + "]";
	}
	
}
