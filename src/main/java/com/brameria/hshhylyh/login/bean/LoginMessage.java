/*
 * Holds booking and consultation status strings and may nest another LoginMessage; not
 * Serializable.
 */
package com.brameria.hshhylyh.login.bean;

public class LoginMessage {
	public String bookstatus;
	public String consultstatus;
	public LoginMessage loginmessage;
	
	/**
	 * Builds a new empty instance on every call with nothing cached, so two calls never return the
	 * same object.
	 */
	public static LoginMessage getInstentShuJu() {
		return new LoginMessage();
	}
	public String getBookstatus() {
		return bookstatus;
	}
	public void setBookstatus(String bookstatus) {
		this.bookstatus = bookstatus;
	}
	public String getConsultstatus() {
		return consultstatus;
	}
	public void setConsultstatus(String consultstatus) {
		this.consultstatus = consultstatus;
	}
	public LoginMessage getLoginmessage() {
		return loginmessage;
	}
	public void setLoginmessage(LoginMessage loginmessage) {
		this.loginmessage = loginmessage;
	}
}
