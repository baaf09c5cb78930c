/*
 * Serializable disease index entry made entirely of strings, including id and codeinput. Even
 * numeric-looking values are therefore compared as text.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 疾病索引
 *
 */
public class SicknessIndex implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * id  clinical
	 indextype 0
	 encoding A00-B99
	 name 常见传染病
	 explanation 传染病
	 suspected no
	 editor no
	 codeinput 0
	 */
	public String id;
	/**
	 * Values such as "0" or "no" stay text, so checks use equals rather than numeric or boolean
	 * comparison.
	 */
	public String indextype;
	public String encoding;
	public String name;
	public String explanation;
	public String suspected;
	public String clinical;
	public String editor;
	public String codeinput;

	@Override
	public String toString() {
		// Prints all nine fields in declaration order.
		return "SicknessIndex [id=" + id + ", indextype=" + indextype
				+ ", encoding=" + encoding + ", name=" + name
				+ ", explanation=" + explanation + ", suspected=" + suspected
				+ ", clinical=" + clinical + ", editor=" + editor
				+ ", codeinput=" + codeinput + "]";
	}
}
