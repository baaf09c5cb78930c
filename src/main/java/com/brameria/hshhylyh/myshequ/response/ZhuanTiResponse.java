/*
 * ZhuanTiTiParser stores its parsed LectureItemBean list in beans; toString prints only that list,
 * not the inherited code and msg.
 */
package com.brameria.hshhylyh.myshequ.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.myshequ.bean.LectureItemBean;

import java.util.List;

public class ZhuanTiResponse extends BaseResponse {
	private static final long serialVersionUID = -4681033391994421339L;

	public List<LectureItemBean> beans;

	@Override
	public String toString() {
		return "ZhuanTiResponse [beans=" + beans + "]";
	}

}
