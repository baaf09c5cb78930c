package com.brameria.hshhylyh.chat.bean;

import java.io.Serializable;

/**
 * Serializable record of a friend verification: who sent it, when it arrived, its jid and whether
 * it was accepted, all as nullable strings.
 */
public class VerificationMessage implements Serializable{

	private static final long serialVersionUID = -2917896532885009473L;
	public String friend_id;//ID
	public String saveTime;//当前接收时间
	public String jid;
	public String isAgree;//是否同意
	@Override
	public String toString() {
		return "VerificationMessage [friend_id=" + friend_id + ", saveTime="
				+ saveTime + ", jid=" + jid + ", isAgree=" + isAgree + "]";
	}
	



}
