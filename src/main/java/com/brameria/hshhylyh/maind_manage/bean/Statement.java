/*
 * Serializable record of a text body with creation and update times; id is private and appears
 * only in toString.
 */
package com.brameria.hshhylyh.maind_manage.bean;

import java.io.Serializable;

public class Statement implements Serializable{
	private static final long serialVersionUID = 1L;
	public String content;
	public String createtime;
	private int id;
	public String updatetime;
	@Override
	public String toString() {
		return "Statement [content=" + content + ", createtime=" + createtime
				+ ", id=" + id + ", updatetime=" + updatetime + "]";
	}

	
}
