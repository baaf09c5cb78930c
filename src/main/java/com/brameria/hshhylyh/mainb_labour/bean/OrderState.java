/*
 * The single resultdata object that OrderStateParser maps, filled by fastjson, which matches keys
 * to the same-named fields.
 */
package com.brameria.hshhylyh.mainb_labour.bean;

import java.io.Serializable;

public class OrderState implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Has most of the fields of Offline but lacks homecareid, paytype and receipttype; amounts and
	 * times are Strings.
	 */
	public String orderid;
	public String status;
	public String bookedid;
	public String chargemoney;
	public String createtime;
	public String customerid;
	public String id;
	public String itemname;
	public String receiptid;
	public String serviceid;
	public String serviceprice;
	public String servicetotal;
	public String updatetime;
	
	@Override
	public String toString() {
		return "OrderState [orderid=" + orderid + ", status=" + status + ", bookedid=" + bookedid
				+ ", chargemoney=" + chargemoney + ", createtime=" + createtime
				+ ", customerid=" + customerid + ", id=" + id + ", itemname="
				+ itemname + ", receiptid=" + receiptid + ", serviceid="
				+ serviceid + ", serviceprice=" + serviceprice
				+ ", servicetotal=" + servicetotal + ", updatetime="
				+ updatetime + "]";
	}
	
	

}
