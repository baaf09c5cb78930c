/*
 * Response with one ChengYuanListBingTwo in customer and a list of ChengYuanListBing in data, both
 * public and both printed by toString.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainc_community.bean.ChengYuanListBing;
import com.brameria.hshhylyh.mainc_community.bean.ChengYuanListBingTwo;

import java.util.List;

public class ChengYuanLieBiaoBingLi extends BaseResponse {
	/**
	 * Fixed serial version identifier that Java serialization uses for this class.
	 */
	private static final long serialVersionUID = 2954917238328670431L;
	public ChengYuanListBingTwo customer;
	public List<ChengYuanListBing> data;

	@Override
	public String toString() {
		return "ChengYuanLieBiaoBingLi [customer=" + customer + ", data=" + data
				+ "]";
	}

}
