/*
 * Serializable disease catalog entry made of two int fields and four strings; only toString adds
 * behaviour.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 疾病分类
 *
 */
public class SicknessCatalog implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * id  catalogtype 3
	 encoding D50-D64
	 name 贫血
	 superiorsid 20
	 codeinput 1
	 */
	public int id;
	/**
	 * id and superiorsid are ints, so they read as 0 when unset, while the string fields read as
	 * null.
	 */
	public int superiorsid;
	public String encoding;
	public String name;
	public String catalogtype;
	public String codeinput;
	
	@Override
	public String toString() {
		return "SicknessCatalog [id=" + id + ", superiorsid=" + superiorsid
				+ ", encoding=" + encoding + ", name=" + name
				+ ", catalogtype=" + catalogtype + ", codeinput=" + codeinput
				+ "]";
	}

}
