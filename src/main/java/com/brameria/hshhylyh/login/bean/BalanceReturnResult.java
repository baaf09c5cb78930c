/*
 * Holds the parsed balance answer. code and msg describe the call itself, and data carries the
 * balance figures with the owner id and type they belong to. There are only plain fields with
 * getters and setters and no checks, so a missing data object reads as null. Missing numbers read
 * as 0.
 */
package com.brameria.hshhylyh.login.bean;

/**
 * 余额查询结果（/hisuc/balance?ownerType=&ownerId=），注销帐号前判断是否还有余额。
 * 该接口以 code == 200 表示成功。
 */
public class BalanceReturnResult {

	private int code;
	private String msg;
	private DataBean data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * The balance entry of the answer. balance, enterBalance and outBalance are stored side by
	 * side as doubles, and nothing here keeps them consistent with each other.
	 */
	public static class DataBean {
		private String id;
		/** 余额 */
		private double balance;
		private double enterBalance;
		private double outBalance;
		private String ownerId;
		/**
		 * An int code whose values are not mapped here.
		 */
		private int ownerType;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public double getBalance() {
			return balance;
		}

		public void setBalance(double balance) {
			this.balance = balance;
		}

		public double getEnterBalance() {
			return enterBalance;
		}

		public void setEnterBalance(double enterBalance) {
			this.enterBalance = enterBalance;
		}

		public double getOutBalance() {
			return outBalance;
		}

		public void setOutBalance(double outBalance) {
			this.outBalance = outBalance;
		}

		public String getOwnerId() {
			return ownerId;
		}

		public void setOwnerId(String ownerId) {
			this.ownerId = ownerId;
		}

		public int getOwnerType() {
			return ownerType;
		}

		public void setOwnerType(int ownerType) {
			this.ownerType = ownerType;
		}
	}
}
