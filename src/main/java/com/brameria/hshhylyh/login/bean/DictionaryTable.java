/*
 * Serializable dictionary row pairing a category (cataid, cataname) with a code (codeid,
 * codevalue) under a type given by typeid and typename.
 */
package com.brameria.hshhylyh.login.bean;

import java.io.Serializable;

public class DictionaryTable  implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * cataid and codeid are ints and read 0 when unset, while typeid is a String.
	 */
	public int cataid;
	public String cataname;
	public int codeid;
	public String codevalue;
	public String createtime;
	public String updatetime;
	public String typeid;
	public String typename;
	@Override
	public String toString() {
		return "DictionaryTable [cataid=" + cataid + ", cataname=" + cataname
				+ ", codeid=" + codeid + ", codevalue=" + codevalue
				+ ", createtime=" + createtime + ", updatetime=" + updatetime
				+ ", typeid=" + typeid + ", typename=" + typename + "]";
	}
	
}
