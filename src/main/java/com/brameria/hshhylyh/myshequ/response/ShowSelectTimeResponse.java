/*
 * Holds a time-selection reply: a list of WeekListBean entries, an int id, and a string code and
 * message; toString prints all four, with weekList last.
 */
package com.brameria.hshhylyh.myshequ.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.myshequ.bean.WeekListBean;

import java.util.List;

public class ShowSelectTimeResponse extends BaseResponse {
	private static final long serialVersionUID = 4109064904621446818L;
	public List<WeekListBean> weekList;
    public int id;
    public String code;
    public String msg;
	@Override
	public String toString() {
		return "ShowSelectTimeResponse [id=" + id + ", code=" + code + ", msg="
				+ msg + ", weekList=" + weekList + "]";
	}
    
    
}
