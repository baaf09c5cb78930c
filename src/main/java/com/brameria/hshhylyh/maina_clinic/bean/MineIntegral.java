/*
 * Carries a user's credit balance and frozen credit as text, with no methods or checks.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 我的--积分bean
 */
public class MineIntegral implements Serializable {
	/**
	 * Fixed serialization version for stored credit records.
	 */
	private static final long serialVersionUID = 1L;
	
	/** 积分*/
	public String credit;
	/** 在职（可用）冻结积分   离职（不可用）冻结积分*/
	public String freeze;
	
}
