/*
 * Serializable area record made of four strings. Only areaname has accessors; the other fields are
 * read and written directly.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 描述:城市
 *
 */
public class NurseCityBean implements Serializable {

	private static final long serialVersionUID = 22L;
	public String areacode;
	public String areaname;
	public String id;
	public String parentid;

	@Override
	public String toString() {
		return "NurseCityBean [areacode=" + areacode + ", areaname=" + areaname + ", id=" + id + ", parentid=" + parentid + "]";
	}

	/**
	 * The public field and this getter/setter pair reach the same value.
	 */
	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

}
