/*
 * Holds a staff member's credit record: its id, the credit balance and the frozen credit, as text
 * with no methods.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**职员积分详情*/
public class Staffcredit implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/** 当前职员积分ID */
	public String id;
	/** 积分 */
	public String credit;
	/** 在职（可用）冻结积分 离职（不可用）冻结积分 */
	public String freeze;
	
}
