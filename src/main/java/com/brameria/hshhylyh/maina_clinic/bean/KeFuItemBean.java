/*
 * Holds name, head and mobile; unlike the other beans it does not implement Serializable.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

public class KeFuItemBean {
	public String name;
	public String head;
	public String mobile;
	@Override
	public String toString() {
		return "KeFuItemBean [name=" + name + ", head=" + head
				+ ", mobile=" + mobile + "]";
	}

}
