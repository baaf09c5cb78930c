/*
 * Filled by NewFriendParser through direct field binding, so resultdata must keep the same name as
 * the reply's "resultdata" key to receive the MyNewFriendMsgBean list.
 */
package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainc_community.bean.MyNewFriendMsgBean;

import java.util.List;

public class NewFriendResponse extends BaseResponse{


	private static final long serialVersionUID = 6115814771633409781L;
	
	public List<MyNewFriendMsgBean> resultdata;

	@Override
	public String toString() {
		return "NewFriendResponse [resultdata=" + resultdata + "]";
	}
	
}
