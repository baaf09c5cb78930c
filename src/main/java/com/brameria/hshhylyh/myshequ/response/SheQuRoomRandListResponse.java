/*
 * Holds a list of SheQuRoomRandListBean items in the field datalist, typed as ArrayList rather
 * than List; toString prints only that list.
 */
package com.brameria.hshhylyh.myshequ.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.myshequ.bean.SheQuRoomRandListBean;

import java.util.ArrayList;

public class SheQuRoomRandListResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public ArrayList<SheQuRoomRandListBean>datalist;
	@Override
	public String toString() {
		return "SheQuRoomRandListResponse [datalist=" + datalist + "]";
	}
}
