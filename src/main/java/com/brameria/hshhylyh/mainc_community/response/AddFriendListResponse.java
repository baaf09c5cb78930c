/*
 * Adds a public addfriendlist of AddFriendInfo entries to the code and msg inherited from
 * BaseResponse; toString prints only that list.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainc_community.bean.AddFriendInfo;

import java.util.List;

public class AddFriendListResponse extends BaseResponse{
	
	
	public List<AddFriendInfo> addfriendlist;

	@Override
	public String toString() {
		return "AddFriendListResponse [addfriendlist=" + addfriendlist + "]";
	}

}
