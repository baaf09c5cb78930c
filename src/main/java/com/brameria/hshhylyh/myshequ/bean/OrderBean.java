/*
 * Holds one consultation order: a person's name, age, mobile and sex code, the doctor's account id
 * and name, the charge as a double, the consultation type as text and int id, and an int status.
 */
package com.brameria.hshhylyh.myshequ.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {

	private static final long serialVersionUID = -5183418219753357752L;
	public long accountid;

	public String age;

	/**
	 * Held as a double, so a sum such as 0.1 + 0.2 gives 0.30000000000000004 and needs rounding
	 * before display.
	 */
	public double chargemoney;

	public String diseasediscreption;

	public long doctoraccountid;

	public String doctorname;

	public String mobile;

	public String name;
	/** 订单id */
	public long orderid;

	public int sexcode;
	/** 预约专家类型 文字 语音 视频 */
	public String specification;
	/** 预约专家类型文字 语音 视频 类型id */
	public int specificationtype;
	/**
	 * -1 取消 0 暂停 1待支付 2待接单，3，待服务 4服务中，5,已服务 6，已完成
	 */
	public int status;

	@Override
	public String toString() {
		return "OrderDetailBean [accountid=" + accountid + ", age=" + age
				+ ", chargemoney=" + chargemoney + ", diseasediscreption="
				+ diseasediscreption + ", doctoraccountid=" + doctoraccountid
				+ ", doctorname=" + doctorname + ", mobile=" + mobile
				+ ", name=" + name + ", orderid=" + orderid + ", sexcode="
				+ sexcode + ", specification=" + specification
				+ ", specificationtype=" + specificationtype + ", status="
				+ status + "]";
	}

}
