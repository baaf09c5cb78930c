/*
 * Carries one schedule entry for a staff member through Java serialization. Times stay strings,
 * while id, catalog and stafftype are ints; the class has no behaviour beyond toString.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 描述:个人行程bean
 *
 */
public class MineSchedule implements Serializable {
	/**
	 * Fixed at 1, so serialized copies stay readable after compatible field changes. Changing the
	 * value makes older serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	public String accountid;
	public String begintime;
	public int catalog;
	public String createtime;
	public String endtime;
	public int id;
	public String position;
	public int stafftype;
	public String theme;
	public String updatetime;
	public String serivcedate;
	public String status;
	public String bookcount;
	public String staffid;
	public String bookeddate;

	@Override
	public String toString() {
		// Prints every field; an int field that was never set shows 0.
		return "MineSchedule [accountid=" + accountid + ", begintime=" + begintime + ", catalog=" + catalog + ", createtime=" + createtime + ", endtime=" + endtime + ", id=" + id + ", position=" + position + ", stafftype=" + stafftype + ", theme=" + theme + ", updatetime=" + updatetime + ", serivcedate=" + serivcedate + ", status=" + status + ", bookcount=" + bookcount + ", staffid=" + staffid + ", bookeddate=" + bookeddate + "]";
	}

}
