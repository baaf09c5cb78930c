/*
 * One help-centre entry: the question text labels a group, and the answer fills that group's
 * single child row.
 */
package com.brameria.hshhylyh.maind_manage.bean;

import java.io.Serializable;

/**
 * 帮助中心的一条问答（/honghclient/account/helpNurse 的 resultdata 元素）：
 * 列表中问题为组标题，答案为展开后的内容。
 */
public class HelpBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String question;
	public String answer;
	public int questiontype;
	public int status;
	public String createtime;
	public String updatetime;

	@Override
	public String toString() {
		// Leaves out status and the two timestamps.
		return "HelpBean [id=" + id + ", question=" + question + ", answer=" + answer
				+ ", questiontype=" + questiontype + "]";
	}
}
