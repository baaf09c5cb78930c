/*
 * Subclasses the system date dialog so its title shows only year and month and follows the picker
 * while the user scrolls.
 */
package com.brameria.hshhylyh.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * 选月份用的日期对话框:标题显示所选的 "yyyy年MM月"
 */
public class CustomerDatePickerDialog extends DatePickerDialog {

	public CustomerDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		// Called in the constructor so the title is right before the first change.
		setMonthTitle(year, monthOfYear);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		// The parent handles the change first; the title is then overwritten with the month-only
		// form.
		setMonthTitle(year, month);
	}

	private void setMonthTitle(int year, int month) {
		// Months are zero-based: 0 becomes "01" and 10 becomes "11", padded to two digits.
		setTitle(year + "年" + (month + 1 < 10 ? "0" + (month + 1) : String.valueOf(month + 1)) + "月");
	}
}
