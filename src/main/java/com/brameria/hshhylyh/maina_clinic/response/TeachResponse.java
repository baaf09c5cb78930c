/*
 * Result type of TeachParser, which fills mTeachs from the "resultdata" array and sets the
 * inherited code and msg.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.Teach;

import java.util.ArrayList;

/**
 * 健康宣教
 * 
 */
public class TeachResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public ArrayList<Teach> mTeachs;

	/**
	 * Only mTeachs appears in the text, for example "TeachResponse [mTeachs=[]]" for an empty
	 * array.
	 */
	@Override
	public String toString() {
		return "TeachResponse [mTeachs=" + mTeachs + "]";
	}
}
