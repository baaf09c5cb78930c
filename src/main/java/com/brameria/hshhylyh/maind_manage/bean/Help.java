/*
 * Serializable record of a question with its answer, numeric type and status, id, and creation and
 * update times as strings; toString prints every field.
 */
package com.brameria.hshhylyh.maind_manage.bean;

import java.io.Serializable;

public class Help implements Serializable{
	private static final long serialVersionUID = 1L;
	public String answer;
	public String createtime;
	public int id;
	public String question;
	public int questiontype;
	public int status;
	public String updatetime;
	@Override
	public String toString() {
		return "Help [answer=" + answer + ", createtime=" + createtime
				+ ", id=" + id + ", question=" + question + ", questiontype="
				+ questiontype + ", status=" + status + ", updatetime="
				+ updatetime + "]";
	}
	
}
