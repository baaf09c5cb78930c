/*
 * Serializable entry of the teachs list that HealthKnowledgeListParser binds with fastjson, each
 * value a public string.
 */
package com.brameria.hshhylyh.im.bean;

import java.io.Serializable;

public class HealthKnowledgeListInfoBean implements Serializable {

	private static final long serialVersionUID = 3395786647345406124L;
	/**
	 * Starts as "0", so an entry parsed without a status key still holds "0" rather than null.
	 */
	public String status = "0";
	public String accountid;
	public String createtime;
	public String id;
	/**
	 * Ishot, islatest and istop keep their values as strings, so any check on them must compare
	 * text.
	 */
	public String ishot;
	public String islatest;
	public String istop;
	public String name;
	public String path;
	public String pv;
	public String threadtype;
	public String type;
	@Override
	public String toString() {
		// Every field appears, status first.
		return "HealthKnowledgeListInfoBean [status=" + status + ", accountid="
				+ accountid + ", createtime=" + createtime + ", id=" + id
				+ ", ishot=" + ishot + ", islatest=" + islatest + ", istop="
				+ istop + ", name=" + name + ", path=" + path + ", pv=" + pv
				+ ", threadtype=" + threadtype + ", type=" + type + "]";
	}

	

}
