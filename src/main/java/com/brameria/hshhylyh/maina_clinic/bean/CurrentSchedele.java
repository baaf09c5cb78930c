/*
 * Serializable schedule entry holding theme, id, catalog, begin and end times and position as
 * strings; the times stay as unparsed text, and toString prints all six fields.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class CurrentSchedele implements Serializable{

	private static final long serialVersionUID = 1L;
	public String theme;
	public String id;
	public String catalog;
	public String begintime;
	public String endtime;
	public String position;
	@Override
	public String toString() {
		return "CurrentSchedele [theme=" + theme + ", id=" + id
				+ ", catalog=" + catalog + ", begintime=" + begintime
				+ ", endtime=" + endtime + ", position=" + position + "]";
	}
	
}
