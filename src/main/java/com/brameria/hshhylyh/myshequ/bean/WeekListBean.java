package com.brameria.hshhylyh.myshequ.bean;

import java.io.Serializable;

/**
 * Holds one weekday entry with an id, a label, an int status and an int isCheck. Only isCheck has
 * a getter and setter; the other fields are read and written directly.
 */
public class WeekListBean implements Serializable {
	private static final long serialVersionUID = -6921268348867509721L;
	public int id;
	public String weekStr;
	public int status;
	public int isCheck;
	
	public int getIsCheck() {
		return isCheck;
	}
	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}
	@Override
	public String toString() {
		return "WeekListBean [id=" + id + ", weekStr=" + weekStr + ", status="
				+ status + ", isCheck=" + isCheck + "]";
	}
	
	
}
