/*
 * Holds one discussion post with its author details, text content, comment and pv kept as strings,
 * a list of path strings, and ishot and istop as int flags.
 */
package com.brameria.hshhylyh.myshequ.bean;

import java.io.Serializable;
import java.util.List;

public class LectureItemBean implements Serializable {
	private static final long serialVersionUID = 8737052922326417961L;
	public String accountid;
	public String comment;
	public String content;
	public String pv;
	public String id;
	public String name;
	public String stafftype;
	public String threadtype;
	public String userhead;
	public String usermobile;
	public String username;
	public String userstatus;
	public String createtime;
	public String interflow;
	public int ishot;
	public int istop;
	/**
	 * Left null unless assigned. toString prints it as [a, b] through List.toString, or as the
	 * word null when unset.
	 */
	public List<String> paths;

	@Override
	public String toString() {
		return "ZhuanTiLunTanItemBean [accountid=" + accountid + ", comment="
				+ comment + ", content=" + content + ", id=" + id + ", name="
				+ name + ", paths=" + paths + ", pv=" + pv + ", stafftype="
				+ stafftype + ", threadtype=" + threadtype + ", userhead="
				+ userhead + ", usermobile=" + usermobile + ", username="
				+ username + ", userstatus=" + userstatus + ", ishot=" + ishot
				+ ", istop=" + istop + ", createtime=" + createtime
				+ ", interflow=" + interflow + "]";
	}

}
