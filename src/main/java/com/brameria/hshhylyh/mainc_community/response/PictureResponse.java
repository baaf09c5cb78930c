/*
 * Adds a public list of PagerItemBean entries, beans, to the inherited code and msg; toString
 * prints only that list.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainc_community.bean.PagerItemBean;

import java.util.List;

public class PictureResponse extends BaseResponse{
	private static final long serialVersionUID = 1004933294830343805L;
	public List<PagerItemBean> beans;
	
	@Override
	public String toString() {
		return "PictureResponse [beans=" + beans + "]";
	}


}
