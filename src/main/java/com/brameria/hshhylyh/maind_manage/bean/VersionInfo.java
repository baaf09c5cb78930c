/*
 * Serializable record of a published version: version string, download address, account type, id,
 * and creation and update times, all printed by toString.
 */
package com.brameria.hshhylyh.maind_manage.bean;

import java.io.Serializable;

public class VersionInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String accounttype;
	public String createtime;
	public String downloadaddr;
	public int id;
	public String updatetime;
	public String version;
	@Override
	public String toString() {
		return "VersionInfo [accounttype=" + accounttype + ", createtime="
				+ createtime + ", downloadaddr=" + downloadaddr + ", id=" + id
				+ ", updatetime=" + updatetime + ", version=" + version + "]";
	}
}
