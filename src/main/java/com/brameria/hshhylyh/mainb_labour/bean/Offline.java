/*
 * The single resultdata object that OfflineParser turns into a bean, filled by fastjson, which
 * matches keys to the same-named public fields.
 */
package com.brameria.hshhylyh.mainb_labour.bean;

import java.io.Serializable;

public class Offline implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every field, including money amounts and times, is a String, so a value the server leaves
	 * out stays null and any arithmetic needs a conversion first.
	 */
	public String orderid;
	public String homecareid;
	public String serviceid;
	public String bookedid;
	public String chargemoney;
	public String createtime;
	public String customerid;
	public String id;
	public String itemname;
	public String paytype;
	public String receiptid;
	public String receipttype;
	public String serviceprice;
	public String servicetotal;
	public String status;
	public String updatetime;

	@Override
	public String toString() {
		return "Offline [orderid=" + orderid + ", homecareid=" + homecareid + ", serviceid=" + serviceid + ", bookedid=" + bookedid + ", chargemoney="
				+ chargemoney + ", createtime=" + createtime + ", customerid=" + customerid + ", id=" + id + ", itemname=" + itemname + ", paytype="
				+ paytype + ", receiptid=" + receiptid + ", receipttype=" + receipttype + ", serviceprice=" + serviceprice + ", servicetotal="
				+ servicetotal + ", status=" + status + ", updatetime=" + updatetime + "]";
	}

}
