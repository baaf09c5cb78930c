/*
 * Serializable department record holding both a deptid and a separate id, plus code fields, notes
 * and timestamps as public strings.
 */
package com.brameria.hshhylyh.login.bean;

import java.io.Serializable;

/**
 * 科室实体
 */
public class Dept implements Serializable
{
	private static final long serialVersionUID = 3021136370505034820L;
    public String deptid;
    public String descs;//备注
    public String name;//科室名称
    public String status;
    public String createtime;
    public String updatetime;
    public String id;
    public String codeid;
    public String codevalue;
	/**
	 * Lists all nine fields in declaration order; unset ones print as null.
	 */
	@Override
	public String toString() {
		return "Dept [deptid=" + deptid + ", descs=" + descs + ", name=" + name
				+ ", status=" + status + ", createtime=" + createtime
				+ ", updatetime=" + updatetime + ", id=" + id + ", codeid="
				+ codeid + ", codevalue=" + codevalue + "]";
	}
}
