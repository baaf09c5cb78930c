/*
 * Plain detail holder that nests a list of ZiXunLiShiCommentItemBean entries and a list of path
 * strings; toString prints everything except staffid, and nested items print through their own
 * toString.
 */
package com.brameria.hshhylyh.mainc_community.bean;

import java.util.List;

public class ZiXunLiShiDetailBean {

	public String consultid;
	public String consultdesc;
	public String begintime;
	public String medcode;
	public String doctorname;
	public String staffid;

	public List<ZiXunLiShiCommentItemBean> details;
	public List<String> medpath;

	@Override
	public String toString() {
		return "ZiXunLiShiDetailBean [consultid=" + consultid + ", consultdesc=" + consultdesc + ", begintime="
				+ begintime + ", medcode=" + medcode + ", doctorname=" + doctorname + ", medpath=" + medpath
				+ ", details=" + details + "]";
	}

}
