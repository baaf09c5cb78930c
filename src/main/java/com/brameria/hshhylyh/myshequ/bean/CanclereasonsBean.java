/*
 * Describes one selectable reason entry, with category, code and type ids paired with their
 * display names, plus an int isCheck flag reached through a getter and setter.
 */
package com.brameria.hshhylyh.myshequ.bean;

import java.io.Serializable;

public class CanclereasonsBean implements Serializable{
	private static final long serialVersionUID = 9038936635874788125L;
	public int cataid;
	public String cataname;
	public int codeid;
	public String codevalue;
	public String createtime;
	public int id;
	public String typeid;
	public String typename;
	public String updatetime;
	/**
	 * Kept as an int rather than a boolean; it starts at 0 until setIsCheck sets another value,
	 * and toString includes it.
	 */
	public int isCheck = 0;
	@Override
	public String toString() {
		return "CanclereasonsBean [cataid=" + cataid + ", cataname=" + cataname
				+ ", codeid=" + codeid + ", codevalue=" + codevalue
				+ ", createtime=" + createtime + ", id=" + id + ", typeid="
				+ typeid + ", typename=" + typename + ", updatetime="
				+ updatetime + ", isCheck=" + isCheck + "]";
	}
	
	public int getIsCheck() {
		return isCheck;
	}
	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}
	
	
}
