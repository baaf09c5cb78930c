/*
 * Serializable list entry whose fields are strings except isclosed, an int that reads 0 when never
 * set; toString leaves isclosed out.
 */
package com.brameria.hshhylyh.mainc_community.bean;

import java.io.Serializable;

public class ZiXunLiShiItemBean implements Serializable {

	private static final long serialVersionUID = 3065144636429645283L;

	public String id;
	public String consultid;
	public String staffed;
	public String consultdesc;
	public String begintime;
	public String status;
	public int isclosed;

	@Override
	public String toString() {
		return "ZiXunLiShiItemBean [id=" + id + ", consultid=" + consultid + ", staffed=" + staffed + ", consultdesc="
				+ consultdesc + ", begintime=" + begintime + ", status=" + status + "]";
	}

}
