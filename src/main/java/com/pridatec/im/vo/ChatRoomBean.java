/*
 * Plain serializable holder for a chat room's id, name, picture address and comment, filled by the
 * constructor or the setters.
 */
package com.pridatec.im.vo;

import java.io.Serializable;

/**
 * 聊天室
 */
public class ChatRoomBean implements Serializable {

	/**
	 * Kept fixed so serialized instances stay compatible while the fields don't change.
	 */
	private static final long serialVersionUID = 1L;

	private String roomid;
	private String name;
	private String picurl;
	private String comment;

	public ChatRoomBean() {
	}

	public ChatRoomBean(String roomid, String name, String picurl, String comment) {
		this.roomid = roomid;
		this.name = name;
		this.picurl = picurl;
		this.comment = comment;
	}

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	@Override
	public String toString() {
		// Prints only roomid and name; picurl and comment are left out.
		return "ChatRoomBean [roomid=" + roomid + ", name=" + name + "]";
	}
}
