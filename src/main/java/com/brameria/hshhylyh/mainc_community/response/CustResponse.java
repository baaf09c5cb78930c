/*
 * Adds a public ArrayList of Cust entries, custs, to BaseResponse; toString prints only that list.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainc_community.bean.Cust;

import java.util.ArrayList;

public class CustResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public ArrayList<Cust> custs;

	@Override
	public String toString() {
		return "CustResponse [custs=" + custs + "]";
	}

}
