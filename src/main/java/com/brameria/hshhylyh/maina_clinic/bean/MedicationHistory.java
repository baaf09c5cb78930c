/*
 * Holds one past medication entry: drug name, amount, spec and unit, all as strings, with toString
 * for logging.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class MedicationHistory implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 用药名称 */
	public String itemname;
	public String id;
	/** 用量 */
	public String quantity;
	/**
	 * Spec and unit are kept separate from quantity, so a full dosage is shown by combining the
	 * three.
	 */
	public String spec;
	public String unit;

	@Override
	public String toString() {
		return "MedicationHistory [itemname=" + itemname + ", id=" + id
				+ ", quantity=" + quantity + ", spec=" + spec + ", unit="
				+ unit + "]";
	}

}
