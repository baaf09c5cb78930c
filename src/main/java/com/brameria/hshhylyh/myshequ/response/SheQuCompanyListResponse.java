/*
 * Holds a list of SheQuCompanyListBean items in the field data, typed as ArrayList rather than
 * List; toString prints only that list.
 */
package com.brameria.hshhylyh.myshequ.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.myshequ.bean.SheQuCompanyListBean;

import java.util.ArrayList;

public class SheQuCompanyListResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public ArrayList<SheQuCompanyListBean>data;
	@Override
	public String toString() {
		return "SheQuCompanyListResponse [data=" + data + "]";
	}
}
