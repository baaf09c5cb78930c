/*
 * Response bean that holds a list of MonthlyIncome entries over the BaseResponse fields, with a
 * toString that prints the list.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.MonthlyIncome;

import java.util.ArrayList;

public class MonthlyIncomeResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	public ArrayList<MonthlyIncome> mMonthlyIncomes;

	@Override
	public String toString() {
		return "MonthlyIncomeResponse [mMonthlyIncomes=" + mMonthlyIncomes + "]";
	}
}
