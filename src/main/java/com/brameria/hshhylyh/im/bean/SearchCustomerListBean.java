/*
 * Serializable search result row with the same fields as CustomerGroupChildBean: one matched
 * account with its owner details, relation and status.
 */
package com.brameria.hshhylyh.im.bean;

import java.io.Serializable;

public class SearchCustomerListBean implements Serializable{
	private static final long serialVersionUID = -292954421721133016L;
	
	public String accounthead;
	public String accountid;
	public String accountmobile;
	public String accountname;
	public String createtime;
	public String groupid;
	public String id;
	public String note;
	public String ownerhead;
	public String ownerid;
	public String ownername;
	public String ownertype;
	public String relationtype;
	public String status;
	@Override
	public String toString() {
		// The text begins with the CustomerGroupChildBean label, so output from the two types
		// reads the same; accountmobile and note are omitted.
		return "CustomerGroupChildBean [accounthead=" + accounthead
				+ ", accountid=" + accountid + ", accountname=" + accountname
				+ ", createtime=" + createtime + ", groupid=" + groupid
				+ ", id=" + id + ", ownerhead=" + ownerhead + ", ownerid="
				+ ownerid + ", ownername=" + ownername + ", ownertype="
				+ ownertype + ", relationtype=" + relationtype + ", status="
				+ status + "]";
	}

	
}
