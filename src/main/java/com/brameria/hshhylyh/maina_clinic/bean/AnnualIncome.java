/*
 * Serializable holder for a monthly income record with id, month, earnings and daybook, all
 * strings; toString prints every field.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class AnnualIncome implements Serializable{

	private static final long serialVersionUID = 1L;
	public String id;
	public String month;
	public String earnings;
	public String daybook;
	@Override
	public String toString() {
		return "AnnualIncome [id=" + id + ", month=" + month + ", earnings=" + earnings
				+ ", daybook=" + daybook + "]";
	}
	
}
