/*
 * Serializable entry for one account inside a group. It carries the member's account details, the
 * owner's details, and the relation type and status, all as strings.
 */
package com.brameria.hshhylyh.im.bean;

import java.io.Serializable;

public class CustomerGroupChildBean implements Serializable{
	private static final long serialVersionUID = 8016147294202185583L;
	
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
		// Prints every field except accountmobile and note, in declaration order.
		return "CustomerGroupChildBean [accounthead=" + accounthead
				+ ", accountid=" + accountid + ", accountname=" + accountname
				+ ", createtime=" + createtime + ", groupid=" + groupid
				+ ", id=" + id + ", ownerhead=" + ownerhead + ", ownerid="
				+ ownerid + ", ownername=" + ownername + ", ownertype="
				+ ownertype + ", relationtype=" + relationtype + ", status="
				+ status + "]";
	}

	
}
