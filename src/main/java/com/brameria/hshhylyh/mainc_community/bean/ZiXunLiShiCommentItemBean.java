/*
 * Serializable entry for one comment, held in the details list of ZiXunLiShiDetailBean; toString
 * prints every field except userface.
 */
package com.brameria.hshhylyh.mainc_community.bean;

import java.io.Serializable;

public class ZiXunLiShiCommentItemBean implements Serializable {

	private static final long serialVersionUID = 6451461944604802299L;
	public String id;
	public String userid;
	public String usertype;
	public String content;
	public String createtime;
	public String userface;

	@Override
	public String toString() {
		return "ZiXunLiShiCommentItemBean [id=" + id + ", userid=" + userid + ", usertype=" + usertype + ", content="
				+ content + ", createtime=" + createtime + "]";
	}

}
