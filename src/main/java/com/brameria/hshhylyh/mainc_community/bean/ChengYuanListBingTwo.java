/*
 * Serializable customer record passed between screens; sexcode is held as an int, while age is
 * kept as a string.
 */
package com.brameria.hshhylyh.mainc_community.bean;

import java.io.Serializable;

/**
 * 成员病历列表里的客户信息（ChengYuanLieBiaoBingLi.customer），以 "kehuMessage" 传给 MedicalRecordActivity。
 */
public class ChengYuanListBingTwo implements Serializable {

	private static final long serialVersionUID = 7785023116457940312L;
	public String accountid;
	public String customerid;
	public String name; // 姓名
	public String mobile; // 手机号
	public String phone; // 电话
	public String age; // 年龄
	public int sexcode; // 性别编码 1001男
	public String userhead;

	@Override
	public String toString() {
		// Omits the account, customer id and head image fields.
		return "ChengYuanListBingTwo [name=" + name + ", mobile=" + mobile + ", phone=" + phone + ", age=" + age
				+ ", sexcode=" + sexcode + "]";
	}
}
