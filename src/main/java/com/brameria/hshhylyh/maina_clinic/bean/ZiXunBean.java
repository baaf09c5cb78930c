/*
 * Holds a doctor's consultation flag, id and rank as text; TreatmentSet has the same three fields
 * plus booking fields.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 问诊bean
 *
 */
public class ZiXunBean implements Serializable {
	/**
	 * Explicit version id; serialized objects written under a different value cannot be read back.
	 */
	private static final long serialVersionUID = 6488778881178309707L;
	/** 问诊标志*/
	public String consultstatus;
	/** doctorid医生id*/
	public String doctorid;
	/** rank问诊评论能力*/
	public String rank;
	

	
	@Override
	public String toString() {
		return "ZiXunBean [consultstatus=" + consultstatus + ", doctorid="
				+ doctorid + ", rank=" + rank + "]";
	}
}
