/*
 * Response holding data dictionary entries in a field typed as ArrayList rather than List.
 */
package com.brameria.hshhylyh.login.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.login.bean.DictionaryTable;

import java.util.ArrayList;

/**
 * 数据字典
 */
public class DictionaryTableResponse extends BaseResponse {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * toString prints this whole list.
	 */
	public ArrayList<DictionaryTable> mDictionaryTables;
	
	@Override
	public String toString() {
		return "DictionaryTableResponse [mDictionaryTables=" + mDictionaryTables + "]";
	}

}
