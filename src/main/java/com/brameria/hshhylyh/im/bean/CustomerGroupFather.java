/*
 * Serializable group header with its name, owner, relation type and status, all strings;
 * CustomerGroupBean pairs it with the group's member list.
 */
package com.brameria.hshhylyh.im.bean;

import java.io.Serializable;

public class CustomerGroupFather implements Serializable{
	
	private static final long serialVersionUID = 2727908281314965007L;
	public String groupid;
	public String createtime;
	public String relationtype;
	public String status;
	public String groupname;
	public String id;
	public String ownerid;
	public String ownertype;
	@Override
	public String toString() {
		// Every declared field appears, in declaration order.
		return "CustomerGroupFather [groupid=" + groupid + ", createtime="
				+ createtime + ", relationtype=" + relationtype + ", status="
				+ status + ", groupname=" + groupname + ", id=" + id
				+ ", ownerid=" + ownerid + ", ownertype=" + ownertype + "]";
	}


}
