/*
 * Serializable province entry like City; toString prints name before code although code is
 * declared first, and relevance_id defaults to 0.
 */
package com.brameria.hshhylyh.login.bean;

import java.io.Serializable;

public class Province implements Serializable{

	

	private static final long serialVersionUID = 1L;
	public String code;
	public String name;
	public int relevance_id;
	@Override
	public String toString() {
		return "Province [name=" + name + ", code=" + code + ", relevance_id="
				+ relevance_id + "]";
	}
}
