/*
 * Holds one service item inside an order: its fee, frequency, id, intro, name and order id.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 预约详情--服务项目
 *
 */
public class YuYueDetailOrderDetail implements Serializable {
	/**
	 * Explicit version id; serialized items written under a different value cannot be read back.
	 */
	private static final long serialVersionUID = -4223398461216630892L;

	/** 费用*/
	public double expenses;
	/**
	 * Primitive long, so an item built without a value reads as zero.
	 */
	public long frequency;
	/** 处方详情的id*/
	public long id;
	/** 功能介绍*/
	public String introduce;
	/** 服务要求*/
	public String name;
	public String orderid;
	
	@Override
	public String toString() {
		return "YuYueDetailOrderDetail [expenses=" + expenses + ", frequency="
				+ frequency + ", id=" + id + ", introduce=" + introduce
				+ ", name=" + name + ", orderid=" + orderid + "]";
	}

	
}
