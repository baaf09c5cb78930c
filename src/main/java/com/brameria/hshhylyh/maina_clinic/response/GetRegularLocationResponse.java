/*
 * Holds the location pull results as an ArrayList of RegularLocationBean entries alongside the
 * base response fields.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.RegularLocationBean;

import java.util.ArrayList;

/**
 * 定位拉取接口 返回配置时间
 * 
 */
public class GetRegularLocationResponse extends BaseResponse {

	private static final long serialVersionUID = 10L;
	public ArrayList<RegularLocationBean> data ;

	/**
	 * Prints the list through ArrayList's own toString, for example "GetRegularLocationResponse
	 * [data=null]" before any assignment.
	 */
	@Override
	public String toString() {
		return "GetRegularLocationResponse [data=" + data + "]";
	}
}
