/*
 * Serializable system message whose natural ordering puts the latest createtime first, so
 * Collections.sort on a list of them yields the newest first.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 描述:系统消息
 *
 */
public class SysMessageBean implements Serializable, Comparable<Object> {

	private static final long serialVersionUID = 23782645196659118L;

	public String accountid;
	public String busynessid;
	public String comment;
	public String content;
	public String createtime;
	public String id;
	public String readstatus;
	public String title;
	public String totype;
	public String type;
	public String typeicon;
	public String typename;
	public String updatetime;
	public String url;

	@Override
	public String toString() {
		return "SysMessageBean [accountid=" + accountid + ", busynessid=" + busynessid + ", comment=" + comment + ", content=" + content + ", createtime=" + createtime + ", id=" + id + ", readstatus=" + readstatus + ", title=" + title + ", totype=" + totype + ", type=" + type + ", typeicon=" + typeicon + ", typename=" + typename + ", updatetime=" + updatetime
				+ ", url=" + url + "]";
	}

	// 按创建时间倒序排列
	@Override
	public int compareTo(Object another) {
		// The cast throws ClassCastException if anything other than a SysMessageBean is compared.
		SysMessageBean another2 = (SysMessageBean) another;
		// Reverses String order. If this createtime is lexically later than the other's, the
		// result is negative and this message sorts first. A null createtime on either side throws
		// NullPointerException. Text order matches time order only when every value uses the same
		// zero-padded layout.
		return another2.createtime.compareTo(createtime);
	}

}
