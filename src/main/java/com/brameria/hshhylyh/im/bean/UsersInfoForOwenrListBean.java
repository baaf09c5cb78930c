/*
 * Serializable row of an owner's user list with account details and a selectstatus string; without
 * a toString override, printing gives the default identity text.
 */
package com.brameria.hshhylyh.im.bean;

import java.io.Serializable;

public class UsersInfoForOwenrListBean implements Serializable{

	private static final long serialVersionUID = 3824454428755742841L;
	
    public String groupid;
    public String id;
    public String accountname;
    public String accounthead;
    public String accountid;
    public String selectstatus;
    public String accountmobile;
    
}
