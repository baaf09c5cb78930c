package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.MyAllEarnsBean;

import java.util.List;

/**
 * Holds earnings totals as strings plus a list of MyAllEarnsBean rows, without declaring its own
 * serialVersionUID.
 */
public class MyAllEarnsResponse extends BaseResponse{
	public String allEarns;
	public String allDaybook;
	public String allWithdraw;
	public String codeX;
	public List<MyAllEarnsBean> datalist;
	/**
	 * Only codeX is quoted, so codeX "A" prints codeX='A' while the totals print bare, e.g.
	 * allEarns=10.
	 */
	@Override
	public String toString() {
		return "MyAllEarnsResponse{" +
				"allEarns=" + allEarns +
				", allDaybook=" + allDaybook +
				", allWithdraw=" + allWithdraw +
				", codeX='" + codeX + '\'' +
				", datalist=" + datalist +
				'}';
	}
}
