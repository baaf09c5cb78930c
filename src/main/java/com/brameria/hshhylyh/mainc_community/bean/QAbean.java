/*
 * Data holder for one consultation question: who asked it, whom it was addressed to, its state,
 * and the asker's profile. All fields are public and mirrored by getters and setters, except
 * accountid and usermobile, which have no accessors. status and isclosed stay strings, so
 * comparisons must use string values.
 */
package com.brameria.hshhylyh.mainc_community.bean;

import java.io.Serializable;

/**
 * 问答（咨询）列表bean：GetQAListParser 按字段名从 resultdata 数组绑定。
 */
public class QAbean implements Serializable {

	private static final long serialVersionUID = 6312097342311785540L;
	public String id; // id
	public String consultid; // 患者咨询id
	public String accountid; // 提问者帐号id
	public String staffid; // 被邀请回答的医护id，为空则是公开提问
	public String status; // 咨询状态 1184已评价 1185待评价 1197待回复
	public String isclosed; // "0" 未关闭
	public String consultdesc; // 咨询说明
	public String createtime; // 创建时间
	public String username; // 提问者昵称
	public String userhead; // 提问者头像
	public String usermobile;
	public String sexValue; // 性别
	public String userage; // 年龄

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getConsultid() {
		return consultid;
	}

	public void setConsultid(String consultid) {
		this.consultid = consultid;
	}

	public String getStaffid() {
		return staffid;
	}

	public void setStaffid(String staffid) {
		this.staffid = staffid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the raw string, which may be null; compare with equals on the constant, for example
	 * "0".equals(getIsclosed()) for an open question.
	 */
	public String getIsclosed() {
		return isclosed;
	}

	public void setIsclosed(String isclosed) {
		this.isclosed = isclosed;
	}

	public String getConsultdesc() {
		return consultdesc;
	}

	public void setConsultdesc(String consultdesc) {
		this.consultdesc = consultdesc;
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

	public String getUserhead() {
		return userhead;
	}

	public void setUserhead(String userhead) {
		this.userhead = userhead;
	}

	public String getSexValue() {
		return sexValue;
	}

	public void setSexValue(String sexValue) {
		this.sexValue = sexValue;
	}

	public String getUserage() {
		return userage;
	}

	public void setUserage(String userage) {
		this.userage = userage;
	}

	/**
	 * Leaves out accountid, userhead and usermobile.
	 */
	@Override
	public String toString() {
		return "QAbean [id=" + id + ", consultid=" + consultid + ", staffid=" + staffid + ", status=" + status
				+ ", isclosed=" + isclosed + ", consultdesc=" + consultdesc + ", createtime=" + createtime
				+ ", username=" + username + ", sexValue=" + sexValue + ", userage=" + userage + "]";
	}
}
