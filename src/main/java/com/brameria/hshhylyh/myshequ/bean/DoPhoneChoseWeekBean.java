/*
 * Pairs one weekday label with two int flags, choseFlag and isCheck, each reached through plain
 * getters and setters. Both flags start at 0, and with no toString defined it prints in the
 * default Object form.
 */
package com.brameria.hshhylyh.myshequ.bean;

import java.io.Serializable;

public class DoPhoneChoseWeekBean implements Serializable {
	private static final long serialVersionUID = -2934414194558663964L;
	public String weekDayString;
	public int choseFlag;
	public int isCheck;
	
	
	public int getIsCheck() {
		return isCheck;
	}
	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}
	public String getWeekDayString() {
		return weekDayString;
	}
	public void setWeekDayString(String weekDayString) {
		this.weekDayString = weekDayString;
	}
	public int getChoseFlag() {
		return choseFlag;
	}
	public void setChoseFlag(int choseFlag) {
		this.choseFlag = choseFlag;
	}
	
	
}
