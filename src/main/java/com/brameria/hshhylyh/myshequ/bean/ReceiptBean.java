package com.brameria.hshhylyh.myshequ.bean;

import java.io.Serializable;

/**
 * Holds one receipt's amounts and period. payableamount and supplies are ints while serviceprice
 * and total are doubles, so a fractional payable amount cannot be stored here.
 */
public class ReceiptBean implements Serializable {

	public int payableamount;
	public double serviceprice;
	public int supplies;
	public double total;
	public String endtime;
	public String begintime;

	@Override
	public String toString() {
		return "ReceiptBean{" +
				"payableamount=" + payableamount +
				", serviceprice=" + serviceprice +
				", supplies=" + supplies +
				", total=" + total +
				", endtime='" + endtime + '\'' +
				", begintime='" + begintime + '\'' +
				'}';
	}
}
