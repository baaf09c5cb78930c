/*
 * Pairs one group header with the list of member entries, serializable as one unit.
 */
package com.brameria.hshhylyh.im.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerGroupBean implements Serializable{
	private static final long serialVersionUID = -2298132950655070276L;
	
	public CustomerGroupFather group;
	/**
	 * Nothing here sets this list, so it can be null.
	 */
	public List<CustomerGroupChildBean> usersdetail;
}
