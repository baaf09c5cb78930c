/*
 * Holds one appointment detail seen from the doctor side: booking ids and times, the customer, the
 * service and clinic, the addresses, price, status and sex code, all as strings.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 医生中心 -- 预约详情
 */
public class YuYueBean implements Serializable {
	/**
	 * Fixed serialization version; changing it stops previously serialized appointments from being
	 * read back.
	 */
	private static final long serialVersionUID = 1L;
	public String id;
	public String preorderid;
	public String begintime;
	public String bookaddress;
	public String endtime;
	public String customername;
	public String customerid;
	public String customermobile;
	public String name;
	public String prof;
	public String codevalue;
	public String clinicname;
	public String serviceaddr;
	public String address;
	/**
	 * Price as text, so totals or comparisons need parsing first.
	 */
	public String price;
	public String comments;
	/**
	 * Status is text, so checks must compare against string codes rather than numbers.
	 */
	public String status;
	public String deptname;
	public String customerbirthday;
	public String sex;//0-未知；1-女；2-男

	@Override
	public String toString() {
		// Prints every field including customer name, number and birthday, so logs of this object
		// hold personal data.
		return "YuYueBean [id=" + id + ", preorderid=" + preorderid
				+ ", begintime=" + begintime + ", bookaddress=" + bookaddress
				+ ", endtime=" + endtime + ", customername=" + customername
				+ ", customerid=" + customerid + ", customermobile="
				+ customermobile + ", name=" + name + ", prof=" + prof
				+ ", codevalue=" + codevalue + ", clinicname=" + clinicname
				+ ", serviceaddr=" + serviceaddr + ", address=" + address
				+ ", price=" + price + ", comments=" + comments + ", status="
				+ status + ", deptname=" + deptname + ", customerbirthday="
				+ customerbirthday + ", sex=" + sex + "]";
	}
	
	
}
