/*
 * Serializable value object for the signed-in chat user. LoginUtil builds one after a successful
 * login and hands it to BaseApplication, and logout replaces it with null.
 */
package com.pridatec.im.vo;

import java.io.Serializable;

/**
 * 进入聊天所需的当前用户信息: chat account and password, avatar, display name and account id.
 */
public class IntoChatVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String currentUsername;
	private String currentPassword;
	private String avatar;
	private String ename;
	private String cid;

	public IntoChatVo() {
	}

	/**
	 * Argument order is username, password, avatar, ename, cid; LoginUtil passes its avatar, name
	 * and accountid in exactly these last three places, so reordering them swaps the data
	 * silently.
	 */
	public IntoChatVo(String currentUsername, String currentPassword, String avatar, String ename, String cid) {
		this.currentUsername = currentUsername;
		this.currentPassword = currentPassword;
		this.avatar = avatar;
		this.ename = ename;
		this.cid = cid;
	}

	public String getCurrentUsername() {
		return currentUsername;
	}

	public void setCurrentUsername(String currentUsername) {
		this.currentUsername = currentUsername;
	}

	public String getCurrentPassword() {
		return currentPassword;
	}

	public void setCurrentPassword(String currentPassword) {
		this.currentPassword = currentPassword;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getEname() {
		return ename;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	@Override
	public String toString() {
		// Leaves out currentPassword and avatar, so logging this object through toString does not
		// print the password.
		return "IntoChatVo [currentUsername=" + currentUsername + ", ename=" + ename + ", cid=" + cid + "]";
	}
}
