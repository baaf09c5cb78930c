/*
 * Serializable holder for a chat group and one member's place in it: group jid, name, message,
 * natural name and member limit, plus member jid, role, nickname and jids for an action. Every
 * field starts as an empty string, so getters return "" rather than null until set.
 */
package com.brameria.hshhylyh.chat.bean;

import java.io.Serializable;

public class CKRgroups implements Serializable {
	private static final long serialVersionUID = 6801899155106148471L;

	/**
	 * The upper camel case fields are assigned without this. in their setters; that works only
	 * because the parameter names differ in case.
	 */
	private String GroupJid = "";
	private String GroupName = "";
	private String GroupMsg = "";
	private String NaturalName = "";
	/**
	 * Stored as text; nothing in this class parses it as a number.
	 */
	private String MaxUsers = "";
	private String jid = "";
	private String role = "";
	private String nickname = "";
	private String groupJid2 = "";
	private String doJid = "";
	private String tagetJids = "";
	/**
	 * type has no getter or setter, so inside this class it is only read by toString.
	 */
	private String type = "";
	public String getGroupJid2() {
		return groupJid2;
	}

	public void setGroupJid2(String groupJid2) {
		this.groupJid2 = groupJid2;
	}

	public String getDoJid() {
		return doJid;
	}

	public void setDoJid(String doJid) {
		this.doJid = doJid;
	}

	public String getTagetJids() {
		return tagetJids;
	}

	public void setTagetJids(String tagetJids) {
		this.tagetJids = tagetJids;
	}

	/**
	 * Static accessor for the serialization version; changing that constant stops older serialized
	 * instances from deserializing.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getMaxUsers() {
		return MaxUsers;
	}

	public void setMaxUsers(String maxUsers) {
		MaxUsers = maxUsers;
	}

	public String getNaturalName() {
		return NaturalName;
	}

	public void setNaturalName(String naturalName) {
		NaturalName = naturalName;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getGroupJid() {
		return GroupJid;
	}

	public void setGroupJid(String groupJid) {
		GroupJid = groupJid;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public String getGroupMsg() {
		return GroupMsg;
	}

	public void setGroupMsg(String groupMsg) {
		GroupMsg = groupMsg;
	}

	@Override
	public String toString() {
		// Prints all twelve fields, including type, which has no accessor.
		return "CKRgroups [GroupJid=" + GroupJid + ", GroupName=" + GroupName + ", GroupMsg=" + GroupMsg
				+ ", NaturalName=" + NaturalName + ", MaxUsers=" + MaxUsers + ", jid=" + jid + ", role=" + role
				+ ", nickname=" + nickname + ", groupJid2=" + groupJid2 + ", doJid=" + doJid + ", tagetJids="
				+ tagetJids + ", type=" + type + "]";
	}

}
