/*
 * Serializable list entry of id, codeid, name and codevalue, all public strings.
 */
package com.brameria.hshhylyh.login.bean;

import java.io.Serializable;

public class LoginMilldeListBean implements Serializable {

	private static final long serialVersionUID = -7997352890511413940L;
	public String id;
	public String codeid;
	public String name;
	public String codevalue;
}
