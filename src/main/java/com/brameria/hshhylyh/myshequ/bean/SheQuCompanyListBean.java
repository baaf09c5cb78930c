/*
 * Holds one company entry as a string id, group id, name, logo and banner. The fixed
 * serialVersionUID of 1L keeps serialized forms readable across compatible field changes.
 */
package com.brameria.hshhylyh.myshequ.bean;

import java.io.Serializable;

public class SheQuCompanyListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String banner;
	public String groupid;
	public String id;
	public String logo;
	public String name;
	@Override
	public String toString() {
		return "SheQuCompanyListBean [banner=" + banner + ", groupid="
				+ groupid + ", id=" + id + ", logo=" + logo + ", name=" + name
				+ "]";
	}
	
	
}
