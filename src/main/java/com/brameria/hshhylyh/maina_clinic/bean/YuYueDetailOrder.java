/*
 * Holds one order opened under an appointment: amounts, service price and total, payer details,
 * times, payment type and settlement, and a status code, all as strings.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 预约详情的已开的单信息
 */
public class YuYueDetailOrder implements Serializable {
	/**
	 * Explicit version id; serialized orders written under a different value cannot be read back.
	 */
	private static final long serialVersionUID = -7655273263467730761L;
	/** 实际金额*/
	public String actualmoney;
	/**
	 * Text link to the booking this order belongs to.
	 */
	public String bookedid;
	/** 收费金额*/
	public String chargemoney;
	public String createtime;
	public String customerid;
	public String id;
	public String orderid;
	public String ordername;
	/** 下单时间	*/
	public String ordertime;
	/**
	 * Order and payment types are raw text codes; this class gives them no meaning.
	 */
	public String ordertype;
	public String payid;
	public String paymobile;
	public String payname;
	/** 支付时间 */
	public String paytime;
	public String paytype;
	/**服务ID	*/
	public String serviceid;
	/**服务价格	*/
	public String serviceprice;
	/**	总价*/
	public String servicetotal;
	public String settlementtype;
	
	/**订单状态（0：待支付，2：已支付，4:未支付；5：支付失败    {0,2,4,5}*/
	public String status;
	
	
	public String updatetime;

	@Override
	public String toString() {
		// Prints every field including payer name and number, so logs of this object contain
		// payment contact data.
		return "YuYueDetailOrder [actualmoney=" + actualmoney + ", bookedid="
				+ bookedid + ", chargemoney=" + chargemoney + ", createtime="
				+ createtime + ", customerid=" + customerid + ", id=" + id + ", orderid="
				+ orderid + ", ordername=" + ordername + ", ordertime="
				+ ordertime + ", ordertype=" + ordertype + ", payid=" + payid
				+ ", paymobile=" + paymobile + ", payname=" + payname
				+ ", paytime=" + paytime + ", paytype=" + paytype
				+ ", serviceid=" + serviceid + ", serviceprice=" + serviceprice
				+ ", servicetotal=" + servicetotal + ", settlementtype="
				+ settlementtype + ", status="
				+ status + ", updatetime=" + updatetime + "]";
	}

	
}
