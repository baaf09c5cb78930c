/*
 * Holds consultation and booking settings for a doctor: the consult and booking flags, rank and
 * booking price, all as strings.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

/**
 * 问诊时间注释
 *
 */
public class TreatmentSet {
	/** 问诊标志*/
	public String consultstatus;
	/** doctorid医生id*/
	public String doctorid;
	/** rank问诊评论能力*/
	public String rank;
	/** 预约价格*/
	public String bbookprice;
	/** 预约标志*/
	public String bookstatus;
	
	@Override
	public String toString() {
		return "ZiXunBean [consultstatus=" + consultstatus + ", doctorid="
				+ doctorid + ", rank=" + rank + ", bbookprice=" + bbookprice + ", bookstatus=" + bookstatus + "]";
	}
}
