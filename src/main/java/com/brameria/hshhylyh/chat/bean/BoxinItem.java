/*
 * Serializable chat list entry, for a single or a group chat, that orders itself by lastChatTime
 * text, newest first.
 */
package com.brameria.hshhylyh.chat.bean;

import java.io.Serializable;

public class BoxinItem implements Serializable, Comparable<Object> {
	private static final long serialVersionUID = -2226953024692439812L;

	public boolean isGroupChat = false;// 是否为聊天群
	public String groupName = "";
	public String f_id = "";
	public String groupnickname = "";
	public int groupUnReadMsgCount = 0;// 未读条数
	public String date = "";
	public String lastMsg = "";
	/**
	 * Compared as plain text by compareTo, so values need one fixed-width format to sort in time
	 * order.
	 */
	public String lastChatTime = "";// 用来排序
	public String gmaxnumber = "";
	public String g_jid = "";
	public String g_id = "";
	public String isnursecard = "";
	public String nurseid = "";
	public String nursemobile = "";
	public String nursephotourl = "";
	public String nursenickname = "";

	@Override
	public String toString() {
		return "BoxinItem [isGroupChat=" + isGroupChat + ", groupName=" + groupName + ", groupnickname="
				+ groupnickname + ", groupUnReadMsgCount=" + groupUnReadMsgCount + ", date=" + date + ", lastMsg="
				+ lastMsg + ", lastChatTime=" + lastChatTime + ", gmaxnumber=" + gmaxnumber + ", g_jid=" + g_jid
				+ ", g_id=" + g_id + "]";
	}

	@Override
	public int compareTo(Object another) {
		BoxinItem boxinItem=(BoxinItem) another;
		String lastChatTime2=boxinItem.lastChatTime;
	    // Compares the other item against this one, which reverses the natural order: "b" sorts
	    // before "a", and "9" before "10". A non-BoxinItem argument fails the cast, and a null
	    // lastChatTime throws.
	    return lastChatTime2.compareTo(lastChatTime );
	}

}
