/*
 * Serializable county entry shaped like City: public name, code and int relevance_id (0 when
 * unset), all printed by toString.
 */
package com.brameria.hshhylyh.login.bean;

import java.io.Serializable;

public class County  implements Serializable{

	private static final long serialVersionUID = 1L;
	public String name;
	public String code;
	public int relevance_id;
	@Override
	public String toString() {
		return "County [name=" + name + ", code=" + code + ", relevance_id="
				+ relevance_id + "]";
	}
	
}
