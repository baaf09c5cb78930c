/*
 * Holds one monthly income row: its id, settlement time, earnings and daily detail, all as
 * strings.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 月收益
 * 
 */
public class MonthlyIncome implements Serializable {

	private static final long serialVersionUID = 1L;
	/** id*/
	public String id;
	/** 结算时间*/
	public String incometime;
	/** 昨日收益*/
	public String earnings;
	/** 每日明细*/
	public String daybook;
	
	@Override
	public String toString() {
		// Prints every field of the row, with nulls shown as the text null.
		return "MonthlyIncome [id=" + id + ", incometime=" + incometime
				+ ", earnings=" + earnings + ", daybook=" + daybook + "]";
	}

}
