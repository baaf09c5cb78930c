/*
 * Holds one past review of an order: the reviewer's name and avatar, two rating types, text, time
 * and a comment, all as strings.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/** 订单的历史评价*/
public class ServeComment implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public String iconpath;
	public String leveltype;
	public String attitudetype;
	public String content;
	public String createtime;
	/**
	 * Separate from content; both are plain text and this class does not pick one over the other.
	 */
	public String comment;
	
	@Override
	public String toString() {
		return "ServeComment [name=" + name + ", iconpath=" + iconpath
				+ ", leveltype=" + leveltype + ", attitudetype=" + attitudetype
				+ ", content=" + content + ", createtime=" + createtime + "]";
	}
	


}
