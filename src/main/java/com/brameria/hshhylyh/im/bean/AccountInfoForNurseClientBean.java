/*
 * Serializable holder of a client's account details, booking id, notes and vital-sign values, all
 * kept as public strings, so nothing here parses them or checks units.
 */
package com.brameria.hshhylyh.im.bean;

import java.io.Serializable;

public class AccountInfoForNurseClientBean implements Serializable{
	/**
	 * Keeping this fixed lets copies serialized earlier still be read after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 4235423507056496832L;
	public String accountid;
	public String age;
	public String name;
	public String sexcode;
	public String bloodtype;
	public String bookedid;
	public String note;
	public String patientid;
	public String bloodsugar;
	public String breathe;
	public String heartrate;
	public String pressure;
	public String customerid;
	@Override
	public String toString() {
		// Prints only the first seven fields; patientid, the vital signs and customerid are left
		// out of the text.
		return "AccountInfoForNurseClientBean [accountid=" + accountid
				+ ", age=" + age + ", name=" + name + ", sexcode=" + sexcode
				+ ", bloodtype=" + bloodtype + ", bookedid=" + bookedid
				+ ", note=" + note + "]";
	}
	
}
