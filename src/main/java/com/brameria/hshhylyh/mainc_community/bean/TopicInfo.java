/*
 * Topic detail record with the same four fields as the list bean, but with accessors for both name
 * and content and a toString that prints all four fields.
 */
package com.brameria.hshhylyh.mainc_community.bean;

import java.io.Serializable;

/**
 * 话题详情：GetTopicInfoParser 从 resultdata 对象绑定。
 */
public class TopicInfo implements Serializable {

	private static final long serialVersionUID = -2209411630754163297L;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String toString() {
		return "TopicInfo [id=" + id + ", name=" + name + ", content=" + content + ", createtime=" + createtime + "]";
	}
}
