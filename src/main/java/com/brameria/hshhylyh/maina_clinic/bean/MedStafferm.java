/*
 * Serializable document entry with content, title and documentid as strings, used as a list
 * element in MedicalRecord; toString prints all three fields.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class MedStafferm implements Serializable{
	private static final long serialVersionUID = 1L;
	public String content;
	public String title;
	public String documentid;
	@Override
	public String toString() {
		return "MedStafferm [content=" + content + ", title=" + title
				+ ", documentid=" + documentid + "]";
	}
	
}
