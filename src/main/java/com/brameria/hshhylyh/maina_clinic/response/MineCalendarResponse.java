/*
 * Response bean that adds two public lists to the BaseResponse fields, one of MineArrange and one
 * of MineSchedule, and prints both in toString for logging.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.MineArrange;
import com.brameria.hshhylyh.maina_clinic.bean.MineSchedule;

import java.util.ArrayList;

public class MineCalendarResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	/**
	 * Neither list is initialised here, so each stays null until a parser or caller assigns it.
	 */
	public ArrayList<MineArrange> mineArranges;
	public ArrayList<MineSchedule> mineSchedules;

	@Override
	public String toString() {
		return "MineCalendarResponse [mineArranges=" + mineArranges + ", mMineSchedules=" + mineSchedules + "]";
	}
}
