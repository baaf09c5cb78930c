/*
 * Shows an AlertDialog holding a DatePicker that starts at a given date or today, keeps its title
 * equal to the chosen date with the weekday, and writes that text to an EditText when confirmed.
 * onDateChanged recomputes the shared dateTime field on each change, and both the title and the
 * confirmed text come from that field.
 */
package com.brameria.hshhylyh.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;

import com.brameria.hshhylyh.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期选择器工具类(与TimePickDialogUtil配套):选中的日期以 "yyyy-MM-dd 星期X" 写回输入框
 */
public class DatePickDialogUtil implements DatePicker.OnDateChangedListener {
	private AlertDialog ad;
	/**
	 * Latest formatted date; the title and the confirmed result both read it.
	 */
	private String dateTime;
	private final String initDateTime;
	private final Activity activity;
	private DatePicker datePicker;

	/**
	 * @param initDateTime
	 *            初始日期,"yyyy-MM-dd" 开头(后面可带星期),为空或格式不对时用今天
	 */
	public DatePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	/**
	 * 弹出日期选择框,确定时把结果写入inputDate
	 */
	public AlertDialog dateTimePicKDialog(final EditText inputDate) {
		datePicker = new DatePicker(activity);
		Calendar calendar = getCalendarByInitData(initDateTime);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		// Called by hand once so dateTime exists before the builder uses it as the title; ad is
		// still null, so only the field is set.
		onDateChanged(datePicker, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));

		ad = new AlertDialog.Builder(activity).setTitle(dateTime).setView(datePicker)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Clearing focus commits a value typed into the picker's text field, so
						// the date read next includes it.
						datePicker.clearFocus();
						onDateChanged(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
						inputDate.setText(dateTime);
					}
				}).setNegativeButton("取消", null).create();
		ad.show();
		return ad;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// Only year, month and day are set; the time of day stays at the current time and is not
		// formatted.
		calendar.set(year, monthOfYear, dayOfMonth);
		Date date = calendar.getTime();
		dateTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date) + " " + getWeekOfDate(date);
		if (ad != null) {
			ad.setTitle(dateTime);
		}
	}

	private Calendar getCalendarByInitData(String init) {
		Calendar calendar = Calendar.getInstance();
		// The trailing space makes sure the separator appears even when the initial value has no
		// weekday after the date.
		String day = spliteString(init == null ? "" : init.trim() + " ", " ", "index", "front");
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			sdf.setLenient(false);
			// Strict parsing rejects impossible dates; on ParseException the calendar keeps today.
			calendar.setTime(sdf.parse(day));
		} catch (ParseException e) {
			// 没有合法的初始值时用今天
		}
		return calendar;
	}

	/**
	 * 截取子串,同StringUtil.spliteString
	 */
	public static String spliteString(String srcStr, String pattern, String indexOrLast, String frontOrBack) {
		return StringUtil.spliteString(srcStr, pattern, indexOrLast, frontOrBack);
	}

	/**
	 * 星期几(星期日..星期六),同StringUtil.getWeekOfDate
	 */
	public static String getWeekOfDate(Date date) {
		return StringUtil.getWeekOfDate(date);
	}
}
