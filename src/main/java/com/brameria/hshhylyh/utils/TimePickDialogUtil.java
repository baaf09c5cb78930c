/*
 * Shows a dialog with two 24-hour TimePickers for choosing a start-end range, and on confirm
 * writes it as "HH:mm-HH:mm" into an EditText. dateTimePicKDialog inflates the layout and calls
 * init to preset both pickers, either from the constructor's range string or from the current
 * time. It then registers this object as their change listener, shows the dialog and calls
 * onTimeChanged once for each picker. onTimeChanged keeps each picker's last formatted value in
 * dateTime1 and dateTime2, joins them into dateTime and mirrors the result in the title. The OK
 * click copies dateTime into the EditText.
 */
package com.brameria.hshhylyh.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brameria.hshhylyh.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间选择器工具类
 * 
 * 
 */
public class TimePickDialogUtil implements TimePicker.OnTimeChangedListener {
	private AlertDialog ad;
	private TextView time_ok;
	private TextView time_cancle;
	private TextView time_title;
	private String dateTime;
	private Activity activity;
	private TimePicker timePicker1;
	private TimePicker timePicker2;
	private String initTwoTime;
	private Calendar calendar1;
	private Calendar calendar2;
	private String dateTime1;
	private String dateTime2;

	public TimePickDialogUtil(Activity activity, String initTwoTime) {
		this.activity = activity;
		this.initTwoTime = initTwoTime;
	}

	public void init(TimePicker timePicker1, TimePicker timePicker2) {

		Calendar calendar = Calendar.getInstance();
		// The range is split at its first "-" and each half at its first ":", so "8:30-17:05"
		// presets 8:30 and 17:05. A half with no ":" or a non-numeric part makes Integer.valueOf
		// throw.
		if (null != initTwoTime && !"".equals(initTwoTime)) {
			String time1 = spliteString(initTwoTime, "-", "index", "front"); // 截取开始时间
			String time2 = spliteString(initTwoTime, "-", "index", "back"); // 截取结束时间
			calendar1 = getCalendarByInintData(time1);
			calendar2 = getCalendarByInintData(time2);
		} else {
			// 没有初始值时以当前时间作为开始和结束时间
			calendar1 = calendar;
			// Both fields refer to the same Calendar object, so both pickers start at the current
			// hour and minute.
			calendar2 = calendar;
			initTwoTime = calendar1.get(Calendar.HOUR_OF_DAY) + ":"
					+ calendar1.get(Calendar.MINUTE) + "-"
					+ calendar2.get(Calendar.HOUR_OF_DAY) + ":"
					+ calendar2.get(Calendar.MINUTE);
		}

		// 填充初始值
		timePicker1.setCurrentHour(calendar1.get(Calendar.HOUR_OF_DAY));
		timePicker1.setCurrentMinute(calendar1.get(Calendar.MINUTE));
		// 填充初始值
		timePicker2.setCurrentHour(calendar2.get(Calendar.HOUR_OF_DAY));
		timePicker2.setCurrentMinute(calendar2.get(Calendar.MINUTE));

	}

	/**
	 * 弹出选择时间对话框
	 * 
	 * @param inputTwoTime
	 *            点击事件触发的EditText
	 */
	public AlertDialog dateTimePicKDialog(final EditText inputTwoTime) {
		View twoTimeLayout = activity.getLayoutInflater().inflate(
				R.layout.common_two_time, null);
		timePicker1 = (TimePicker) twoTimeLayout.findViewById(R.id.timePicker1);
		timePicker2 = (TimePicker) twoTimeLayout.findViewById(R.id.timePicker2);
		timePicker1.setIs24HourView(true);
		timePicker2.setIs24HourView(true);
		init(timePicker1, timePicker2);
		timePicker1.setOnTimeChangedListener(this);
		timePicker2.setOnTimeChangedListener(this);

		ad = new AlertDialog.Builder(activity).create();
		time_ok = (TextView) twoTimeLayout.findViewById(R.id.time_ok);
		time_cancle = (TextView) twoTimeLayout.findViewById(R.id.time_cancle);
		time_title = (TextView) twoTimeLayout.findViewById(R.id.time_title);

		time_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				timePicker1.clearFocus();
				timePicker2.clearFocus();
				// Focus is cleared before dateTime is read, so that a value still being edited in
				// a picker is applied first.
				inputTwoTime.setText(dateTime);
				ad.dismiss();
			}
		});

		time_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ad.dismiss();
			}
		});

		ad.setView(twoTimeLayout, 0, 0, 0, 0);
		ad.show();
		// The pickers report only on change, so these calls fill dateTime1 and dateTime2 from the
		// preset values. The 0, 0 arguments are ignored because onTimeChanged reads hour and
		// minute from the picker itself.
		onTimeChanged(timePicker1, 0, 0);
		onTimeChanged(timePicker2, 0, 0);
		return ad;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, view.getCurrentHour());
		calendar.set(Calendar.MINUTE, view.getCurrentMinute());
		// HH:mm zero-pads, so 9:05 is formatted as "09:05"; the Calendar's date part is today's
		// and is not printed.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

		switch (view.getId()) {
		case R.id.timePicker1:
			dateTime1 = sdf.format(calendar.getTime());
			break;
		case R.id.timePicker2:
			dateTime2 = sdf.format(calendar.getTime());
			break;

		default:
			break;
		}
		// Until a picker has reported once, its half is the string "null", as in "09:05-null".
		dateTime = dateTime1 + "-" + dateTime2;
		time_title.setText(dateTime);

	}

	/**
	 * 将初始时间 HH:mm 拆分成时、分,并赋值给calendar
	 * 
	 * @param initTime
	 *            初始时间值 字符串型
	 * @return Calendar
	 */
	private Calendar getCalendarByInintData(String initTime) {
		Calendar calendar = Calendar.getInstance();

		String hour = spliteString(initTime, ":", "index", "front"); // 获取时
		String minute = spliteString(initTime, ":", "index", "back"); // 获取分

		int currentHour = Integer.valueOf(hour.trim());
		int currentMinute = Integer.valueOf(minute.trim());

		calendar.set(Calendar.HOUR_OF_DAY, currentHour);
		calendar.set(Calendar.MINUTE, currentMinute);

		return calendar;
	}

	/**
	 * 截取子串
	 * 
	 * @param srcStr
	 *            源串
	 * @param pattern
	 *            匹配模式
	 * @param indexOrLast
	 *            "index" 取第一次出现的位置,否则取最后一次出现的位置
	 * @param frontOrBack
	 *            "front" 取匹配位置之前的部分,否则取之后的部分
	 * @return 截取到的子串,未匹配时为空串
	 */
	public static String spliteString(String srcStr, String pattern,
			String indexOrLast, String frontOrBack) {
		String result = "";
		int loc = -1;
		// Any indexOrLast other than "index" (case-insensitive) uses the last match, and any
		// frontOrBack other than "front" takes the part after the match.
		if (indexOrLast.equalsIgnoreCase("index")) {
			loc = srcStr.indexOf(pattern); // 取得字符串第一次出现的位置
		} else {
			loc = srcStr.lastIndexOf(pattern); // 最后一个匹配串的位置
		}
		if (frontOrBack.equalsIgnoreCase("front")) {
			if (loc != -1)
				result = srcStr.substring(0, loc); // 截取子串
		} else {
			// loc + 1 skips exactly one character, which fits the one-character patterns used
			// here; spliteString("8:30-17:05", "-", "index", "back") gives "17:05".
			if (loc != -1)
				result = srcStr.substring(loc + 1, srcStr.length()); // 截取子串
		}
		return result;
	}

}
