/*
 * Serializable client contact record with name, enname, birthday, phone, email and codevalue, all
 * strings; toString prints each field.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class ClientInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	public String name;
	public String enname;
	public String birthday;
	public String phone;
	public String email;
	public String codevalue;
	@Override
	public String toString() {
		return "ClientInfo [name=" + name + ", enname=" + enname
				+ ", birthday=" + birthday + ", phone=" + phone
				+ ", email=" + email + ", codevalue=" + codevalue + "]";
	}
	
}
