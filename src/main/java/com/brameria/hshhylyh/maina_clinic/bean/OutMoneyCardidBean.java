/*
 * Serializable record of one bank card: bank, holder, card number, region names and a default flag
 * stored as an int. Most fields are public and also have getter/setter pairs that reach the same
 * field. content is private and can only be reached through its accessors. toString prints the
 * card and holder fields but not the region names or content.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 描述:获取用户的卡信息
 *
 */
public class OutMoneyCardidBean implements Serializable {

	private static final long serialVersionUID = 1951874378226459631L;
	public String id;// 27
	public String banknamestr;// 交通银行
	/**
	 * Stored as an int while accounttype is a String, so the two are tested differently: isdefault
	 * == 1 versus "0".equals(accounttype).
	 */
	public int isdefault;// 1
	public String bankcardstr;
	public String bankname;// COMM
	public String accounttype;// 0
	public String cardno;
	public String personname;
	public String provincename;// 广东省
	public String cityname;// 广州市
	public String districtname;// 海珠区
	/**
	 * The only private field, so code outside the class reaches it only through getContent and
	 * setContent.
	 */
	private String  content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String toString() {
		// Wraps string fields in single quotes, so a null field shows as 'null' and an empty one
		// as ''. bankname is printed before bankcardstr, which differs from the declaration order.
		return "OutMoneyCardidBean{" +
				"id='" + id + '\'' +
				", banknamestr='" + banknamestr + '\'' +
				", isdefault=" + isdefault +
				", bankname='" + bankname + '\'' +
				", bankcardstr='" + bankcardstr + '\'' +
				", accounttype='" + accounttype + '\'' +
				", cardno='" + cardno + '\'' +
				", personname='" + personname + '\'' +
				'}';
	}

	/**
	 * Getter/setter pairs exist for eight of the public fields. provincename, cityname and
	 * districtname have none and are used directly.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBanknamestr() {
		return banknamestr;
	}

	public void setBanknamestr(String banknamestr) {
		this.banknamestr = banknamestr;
	}

	public int getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(int isdefault) {
		this.isdefault = isdefault;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getBankcardstr() {
		return bankcardstr;
	}

	public void setBankcardstr(String bankcardstr) {
		this.bankcardstr = bankcardstr;
	}

	public String getAccounttype() {
		return accounttype;
	}

	public void setAccounttype(String accounttype) {
		this.accounttype = accounttype;
	}

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getPersonname() {
		return personname;
	}

	public void setPersonname(String personname) {
		this.personname = personname;
	}
}
