/*
 * Holds the data returned when a reception starts: its id, the booking it belongs to, times,
 * customer name, number and avatar, plus a local waiting flag.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/** 接待专用bean----开始接待接口 */
public class Reception implements Serializable {
	/**
	 * Fixed serialization version for stored reception records.
	 */
	private static final long serialVersionUID = 1L;
	/** 开始接待id */
	public String id;
	/** 预约id*/
	public String preorderid;
	public String begintime;
	public String endtime;
	public String customername;
	public String customermobile;
	/** 用户头像*/
	public String iconpath;
	
	/** 是否等待接待*/
	public boolean isWaiting;
	@Override
	public String toString() {
		return "Reception [id=" + id + ", preorderid=" + preorderid
				+ ", begintime=" + begintime + ", endtime=" + endtime
				+ ", customername=" + customername + ", customermobile="
				+ customermobile + ", isWaiting=" + isWaiting + "]";
	}
	

	
}
