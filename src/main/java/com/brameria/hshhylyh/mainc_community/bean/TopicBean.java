/*
 * Minimal topic record with id, name, content and creation time; only name has accessors.
 */
package com.brameria.hshhylyh.mainc_community.bean;

import java.io.Serializable;

/**
 * 话题列表bean：GetTopicParser 从 resultdata 数组绑定。
 */
public class TopicBean implements Serializable {

	private static final long serialVersionUID = 4419925140561387029L;
	public String id; // 话题id
	public String name; // 话题名称
	public String content; // 话题内容
	public String createtime; // 创建时间

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Prints only id and name.
		return "TopicBean [id=" + id + ", name=" + name + "]";
	}
}
