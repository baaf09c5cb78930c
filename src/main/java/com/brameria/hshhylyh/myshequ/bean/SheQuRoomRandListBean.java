/*
 * Holds one entry tied to a room through roomid, with a name, picture URL, comment, and creation
 * and update times, all kept as strings.
 */
package com.brameria.hshhylyh.myshequ.bean;

import java.io.Serializable;

public class SheQuRoomRandListBean implements Serializable {

	public static final long serialVersionUID = 1L;
	public String comment;
	public String createtime;
	public String id;
	public String name;
	public String picurl;
	public String roomid;
	public String updatetime;
	@Override
	public String toString() {
		return "SheQuRoomRandListBean [comment=" + comment + ", createtime="
				+ createtime + ", id=" + id + ", name=" + name + ", picurl="
				+ picurl + ", roomid=" + roomid + ", updatetime=" + updatetime
				+ "]";
	}
	
}
