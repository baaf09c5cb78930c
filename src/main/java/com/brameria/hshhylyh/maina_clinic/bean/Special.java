/*
 * Holds one special topic listing with id, name, content, creation time and follow marker, all
 * serializable text.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/** 专题*/
public class Special implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 专题id*/
	public String id;
	/** 专题名称*/
	public String name;
	/** 内容*/
	public String content;
	/** 创建时间 */
	public String createtime;
	/** 是否关注了此专题*/
	public String followid;
	
	@Override
	public String toString() {
		return "Special [name=" + name + ", content=" + content
				+ ", createtime=" + createtime + ", followid=" + followid + "]";
	}

	

}
