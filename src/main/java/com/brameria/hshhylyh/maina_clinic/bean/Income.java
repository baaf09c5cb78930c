/*
 * Serializable holder for an earnings summary whose fields are public and read directly, with
 * getters and setters only for month and datalist. Serialising an Income also serialises the
 * daybook and datalist elements, so Daybook and DayBookBean must be serializable as well. toString
 * prints every field, including both lists through their own toString.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收入汇总: income and revenue are kept as the strings the server sends (IncomeParser), daybook is the
 * list of day-book rows; month and datalist group the rows by month.
 */
public class Income implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 收入 */
	public String income;
	/** 营收 */
	public String revenue;
	/** 流水 */
	public ArrayList<Daybook> daybook;
	/** 月份 (monthly grouping of the old earnings list, MineEaringsAdapter1) */
	public int month;
	/** 当月流水 */
	public List<DayBookBean> datalist;

	/**
	 * month is an int, so it defaults to 0 when never set.
	 */
	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public List<DayBookBean> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<DayBookBean> datalist) {
		this.datalist = datalist;
	}

	@Override
	public String toString() {
		return "Income [income=" + income + ", revenue=" + revenue + ", daybook=" + daybook + ", month=" + month
				+ ", datalist=" + datalist + "]";
	}
}
