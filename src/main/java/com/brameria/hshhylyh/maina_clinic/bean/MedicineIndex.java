/*
 * Holds one searchable drug index entry with code, name, spec, English name and unit, all as text,
 * serializable and printable for logging.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class MedicineIndex implements Serializable {
	private static final long serialVersionUID = 1L;
	/**编码*/
	public String encoding;
	/**药品名称*/
	public String name;
	/**规格型号*/
	public String spec;
	/**英文俗名*/
	public String enname;
	/**计量单位*/
	public String unit;

	@Override
	public String toString() {
		return "MedicineIndex [encoding=" + encoding + ", name=" + name
				+ ", spec=" + spec + ", enname=" + enname + ", unit=" + unit
				+ "]";
	}

}
