/*
 * Serializable points entry with codevalue, credit, fashion and gaintime as strings, and no
 * toString override.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class IntegralDetial implements Serializable{

	private static final long serialVersionUID = 1L;
	public String codevalue;
	public String credit;
	public String fashion;
	public String gaintime;
	
}
