/*
 * Serializable service contact with icon, name, phone and serviceid as strings; toString prints
 * all four fields.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class CustomService implements Serializable{

	private static final long serialVersionUID = 1L;
	public String icon;
	public String name;
	public String phone;
	public String serviceid;
	@Override
	public String toString() {
		return "CustomService [icon=" + icon + ", name=" + name
				+ ", phone=" + phone + ", serviceid=" + serviceid + "]";
	}
	
}
