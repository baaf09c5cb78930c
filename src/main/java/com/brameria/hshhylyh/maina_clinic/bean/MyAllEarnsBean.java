/*
 * Serializable record of one income or expense entry for a staff member, with day, month and year
 * held as separate int fields next to the setdate string.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 描述:我的收入bean
 *
 */
public class MyAllEarnsBean implements Serializable{

	/**
	 * No serialVersionUID is declared, so the JVM computes one from the class structure. Any
	 * change to a member makes older serialized copies unreadable.
	 */
	public String balance;// 8
	/**
	 * businessid and staffid are long while balance is text, so any numeric total has to parse
	 * balance first, and that fails on non-numeric text.
	 */
	public long businessid;// 8
	public int businesstype;// 1
	public int earnday;// 3
	public int earnmonth;// 7
	public int earnyear;// 2016
	public int id;// 9
	public String incomedesc;
	public int incomestatus;// 1
	public String incomestatusname;// 已结算
	public int incometype;// 2支出 1收入
	public String setdate;// 2016-03-03 00:00:00
	public long staffid;// 67
	public int stafftype;// 2
	public String note;

	/**
	 * Wraps incomedesc, incomestatusname, setdate and note in single quotes but prints balance
	 * unquoted.
	 */
	@Override
	public String toString() {
		return "MyAllEarnsBean{" +
				"balance=" + balance +
				", businessid=" + businessid +
				", businesstype=" + businesstype +
				", earnday=" + earnday +
				", earnmonth=" + earnmonth +
				", earnyear=" + earnyear +
				", id=" + id +
				", incomedesc='" + incomedesc + '\'' +
				", incomestatus=" + incomestatus +
				", incomestatusname='" + incomestatusname + '\'' +
				", incometype=" + incometype +
				", setdate='" + setdate + '\'' +
				", staffid=" + staffid +
				", stafftype=" + stafftype +
				", note='" + note + '\'' +
				'}';
	}
}
