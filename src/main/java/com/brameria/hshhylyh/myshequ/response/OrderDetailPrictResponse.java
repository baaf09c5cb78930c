/*
 * Holds an order's price details: total price, service and overtime fees, start and end times, a
 * paid flag, and an int overtime, with every value but overtime kept as a string.
 */
package com.brameria.hshhylyh.myshequ.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

public class OrderDetailPrictResponse extends BaseResponse {
	public String msg;
	public String code;
	public String totalprice;
	public String servicefee;
	public String overtimefee;
	public String begintime;
	public String endtime;
	public int overtime;
	public String ispaidservicefee;
	/**
	 * overtimeString, servicefeeString and overtimefeeString are separate fields from overtime,
	 * servicefee and overtimefee, so setting one form leaves the other unchanged.
	 */
	public String overtimeString;


	public String servicefeeString;
	public String overtimefeeString;

	@Override
	public String toString() {
		return "OrderDetailPrictResponse{" +
				"ispaidservicefee='" + ispaidservicefee + '\'' +
				", totalprice='" + totalprice + '\'' +
				", msg='" + msg + '\'' +
				", code='" + code + '\'' +
				", overtimefeeString='" + overtimefeeString + '\'' +
				", overtime=" + overtime +
				", servicefeeString='" + servicefeeString + '\'' +
				", servicefee=" + servicefee +
				", overtimefee=" + overtimefee +
				", endtime='" + endtime + '\'' +
				", begintime='" + begintime + '\'' +
				", overtimeString='" + overtimeString + '\'' +
				'}';
	}
}
