/*
 * Data holder for one topic thread in a list: the author, counts, flags and image paths. The
 * counters pv and interflow and the flags ishot and istop arrive as strings, so callers compare
 * text, for example "1".equals(ishot) for a hot topic. Only some fields have accessors; the rest
 * are read directly.
 */
package com.brameria.hshhylyh.mainc_community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专题列表bean：GetsubjectListParser / SpecialParser 按字段名从 resultdata 数组绑定。
 */
public class SubjectBean implements Serializable {

	private static final long serialVersionUID = 3527218476093183411L;
	public String id; // 专题id
	public String accountid; // 发布者帐号
	public String name; // 专题名称
	public String content; // 专题内容
	public String createtime; // 创建时间
	public String username; // 发布者昵称
	public String userhead; // 发布者头像
	public String pv; // 访问数量
	public String interflow; // 交流数量
	public String ishot; // 是否热门 "1"为热门
	public String istop; // 是否置顶
	public String threadtype; // 专题类型（1190..1193 等）
	public String followid; // 关注的专题id（我的关注列表）
	/**
	 * Stays null unless filled in; no default list is created, so check for null before iterating.
	 */
	public List<String> paths; // 配图地址

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPv() {
		return pv;
	}

	public void setPv(String pv) {
		this.pv = pv;
	}

	public String getFollowid() {
		return followid;
	}

	public void setFollowid(String followid) {
		this.followid = followid;
	}

	@Override
	public String toString() {
		// Omits accountid, userhead, interflow and istop.
		return "SubjectBean [id=" + id + ", name=" + name + ", content=" + content + ", createtime=" + createtime
				+ ", username=" + username + ", pv=" + pv + ", ishot=" + ishot + ", threadtype=" + threadtype
				+ ", followid=" + followid + ", paths=" + paths + "]";
	}
}
