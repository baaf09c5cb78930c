/*
 * Serializable record with content, title, ttreatmentid and amount as strings; toString prints all
 * of them except amount.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class AnnualIncomeNew implements Serializable{

	/**
	 * Changing this id stops previously serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 1951874378226459631L;
	public String content;
	public String title;
	public String ttreatmentid;
	public String amount;
	
	@Override
	public String toString() {
		return "AnnualIncomeNew [content=" + content + ", title=" + title
				+ ", ttreatmentid=" + ttreatmentid + "]";
	}
	
}
