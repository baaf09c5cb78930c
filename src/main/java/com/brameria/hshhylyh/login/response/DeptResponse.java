/*
 * Response carrying the department list, which toString prints through the list's own string form.
 */
package com.brameria.hshhylyh.login.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.login.bean.Dept;

import java.util.List;

/**
 * 科室列表
 */
public class DeptResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public List<Dept> depts;

	@Override
	public String toString() {
		return "DeptResponse [depts=" + depts + "]";
	}

}
