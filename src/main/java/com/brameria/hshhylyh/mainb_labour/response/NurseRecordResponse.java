/*
 * Extends BaseResponse with a public ArrayList of NurseRecord, and toString prints that list in
 * brackets after the class name.
 */
package com.brameria.hshhylyh.mainb_labour.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.mainb_labour.bean.NurseRecord;

import java.util.ArrayList;

public class NurseRecordResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public ArrayList<NurseRecord> mNurseRecords;
	@Override
	public String toString() {
		return "NurseRecordResponse [mNurseRecords=" + mNurseRecords + "]";
	}
	
}
