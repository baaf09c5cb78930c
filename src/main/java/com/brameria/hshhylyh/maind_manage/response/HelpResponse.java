/*
 * Adds a list of HelpBean to the base response fields; HelpParser leaves it null when resultdata
 * is absent, and toString prints only the list.
 */
package com.brameria.hshhylyh.maind_manage.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maind_manage.bean.HelpBean;

import java.util.ArrayList;

public class HelpResponse extends BaseResponse{
	private static final long serialVersionUID = 1L;
	public ArrayList<HelpBean> helpList;
	@Override
	public String toString() {
		return "HelpResponse [helpList=" + helpList + "]";
	}
	
}
