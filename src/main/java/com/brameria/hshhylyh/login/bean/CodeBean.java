/*
 * Plain result holder of a code, a message and a boolean data flag that defaults to false; not
 * Serializable.
 */
package com.brameria.hshhylyh.login.bean;

public class CodeBean
{
	public int code;
	public String message;
	public boolean data;
}
