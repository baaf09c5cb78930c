/*
 * Serializable city entry with public name, code and relevance_id; an unset relevance_id reads as
 * 0, and toString prints all three.
 */
package com.brameria.hshhylyh.login.bean;

import java.io.Serializable;

public class City implements Serializable{
	

	private static final long serialVersionUID = 1L;
	public String name;
	public String code;
	public int relevance_id;
	@Override
	public String toString() {
		return "City [name=" + name + ", code=" + code + ", relevance_id="
				+ relevance_id + "]";
	}
	
}
