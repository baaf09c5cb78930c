/*
 * Holds one discussion topic under a special topic, with id, name, content, time, follow marker
 * and a room id, all as text.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/** 专题-话题*/
public class Topic implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 话题id*/
	public String id;
	/** 话题名称*/
	public String name;
	/** 内容*/
	public String content;
	/** 创建时间 */
	public String createtime;
	/** 是否关注了此专题*/
	public String followid;
	/**
	 * Not part of toString output, so it does not show up when the object is logged.
	 */
	public String roomjid;
	
	@Override
	public String toString() {
		return "Special [name=" + name + ", content=" + content
				+ ", createtime=" + createtime + ", followid=" + followid + "]";
	}

	

}
