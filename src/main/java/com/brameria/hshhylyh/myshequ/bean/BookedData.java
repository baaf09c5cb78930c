/*
 * Carries one booking record as public fields: account and order ids held both as long numbers and
 * as strings, times, money, payment and service status codes with their display names, and
 * coordinates kept as strings. It implements Serializable without a declared serialVersionUID, so
 * the runtime derives one from the class shape and any field change alters it.
 */
package com.brameria.hshhylyh.myshequ.bean;

import java.io.Serializable;

public class BookedData implements Serializable{
	public long accountid;
	public String begintime;
	public double chargemoney;
	public int checkassessment;
    public String distance;
	public String homecarebookedid;
	public String homecarebookedname;
	public String isprepay;
	public long orderid;
	public String orderidstr;
	public String ordertime;
	public String paidfee;
	public int paystatus;
	public String paystatusname;
	public long preorderid;
	public String preorderidstr;
	public int stafftype;
	public int status;
    public int tips;
	public String statusname;
	public String symptomdesc;
	public String trantype;
    public String latitude;
    public String longitude;
    	@Override
	public String toString() {
		// Omits checkassessment, distance and tips. Prints chargemoney as a double, so 12.5 shows
		// as 12.5 and 12 shows as 12.0.
		return "BookedData{" +
				"accountid=" + accountid +
				", begintime='" + begintime + '\'' +
				", chargemoney=" + chargemoney +
				", homecarebookedid=" + homecarebookedid +
				", homecarebookedname='" + homecarebookedname + '\'' +
				", isprepay='" + isprepay + '\'' +
				", orderid=" + orderid +
				", orderidstr='" + orderidstr + '\'' +
				", ordertime='" + ordertime + '\'' +
				", paidfee='" + paidfee + '\'' +
				", paystatus=" + paystatus +
				", paystatusname='" + paystatusname + '\'' +
				", preorderid=" + preorderid +
				", preorderidstr='" + preorderidstr + '\'' +
				", stafftype=" + stafftype +
				", status=" + status +
				", statusname='" + statusname + '\'' +
				", symptomdesc='" + symptomdesc + '\'' +
				", trantype='" + trantype + '\'' +
				", latitude='" + latitude + '\'' +
				", longitude='" + longitude + '\'' +
				'}';
	}
}
