/*
 * Holds one price entry with an id, a price string, and the consultation type as text and as a
 * string id; toString omits specification.
 */
package com.brameria.hshhylyh.myshequ.bean;

import java.io.Serializable;

public class PriceListBean implements Serializable {
	private static final long serialVersionUID = -6693162953613873091L;
	public int id;
	public String price;
	public String specificationtype;
	public String specification;
	
	@Override
	public String toString() {
		return "PriceListBean [id=" + id + ", price=" + price
				+ ", specificationtype=" + specificationtype + "]";
	}
}
