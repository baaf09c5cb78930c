/*
 * Builds a 42-cell month grid once per shown month. The constructor works out the shown year and
 * month from today's date plus the jump offsets and records the cell of day 1. fillDays then
 * writes each cell's day number with its schedule mark. getView colours each cell from those
 * strings, the weekly arrangement list, today's cell and the clicked cell. Schedule changes must
 * go through setRiChenList so the marks are rebuilt, while arrangements are read live in getView.
 */
package com.brameria.hshhylyh.main.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.MineArrange;
import com.brameria.hshhylyh.maina_clinic.bean.MineSchedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日程管理的月历 (GridView 7 列的 adapter)
 * 格子依次为: 上个月末尾几天, 本月 1 号到月底, 下个月开头几天, 共 6 行 42 格.
 * jumpMonth / jumpYear 为相对当前年月的偏移 (上/下个月各走一步).
 * 每格的文字为 "日.标记", 标记 1 = 当天有日程, 0 = 无; getDateByClickItem 返回整段文字, 调用方取 "." 前的日.
 * 有日程的日子画红点色字, 有出诊安排 (按星期) 的日子底色为浅蓝, 今天为橙色, 点中的格子为蓝底.
 */
public class CalendarView extends BaseAdapter {

	/**
	 * Six weeks of seven cells are enough for any month: a 31-day month starting on Saturday needs
	 * 6 + 31 = 37 cells.
	 */
	private static final int CELLS = 42;

	private Context context;
	private Resources res;
	private List<MineSchedule> riChenList;
	private List<MineArrange> paiBanList;

	private int showYear;
	private int showMonth;// 1-12
	private int daysOfMonth;
	private int dayOfWeek;// 本月 1 号是星期几, 0 = 星期日
	private int lastDaysOfMonth;// 上个月的天数
	private String[] dayNumber = new String[CELLS];

	private int currentFlag = -1;// 今天所在格子, 不在本月时为 -1
	private int clickFlag = -1;// 被点中的格子 (setCurrentFlag 传入位置 + 1)

	public CalendarView(Context context, Resources rs, int jumpMonth, int jumpYear, int year_c, int month_c,
			int day_c, ArrayList<MineArrange> mineArranges, ArrayList<MineSchedule> mineSchedules) {
		this.context = context;
		this.res = rs;
		this.paiBanList = mineArranges;
		this.riChenList = mineSchedules;

		Calendar calendar = Calendar.getInstance();
		// clear() drops the time fields and day 1 is set explicitly, so adding months never clamps
		// a day such as 31 into a shorter month.
		calendar.clear();
		calendar.set(year_c + jumpYear, month_c - 1, 1);
		// Adding the offset lets Calendar roll the year: month_c 1 with jumpMonth -1 gives
		// December of the previous year.
		calendar.add(Calendar.MONTH, jumpMonth);
		showYear = calendar.get(Calendar.YEAR);
		showMonth = calendar.get(Calendar.MONTH) + 1;
		daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// DAY_OF_WEEK is 1 for Sunday, so subtracting 1 makes the Sunday column 0.
		dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		Calendar last = (Calendar) calendar.clone();
		last.add(Calendar.MONTH, -1);
		lastDaysOfMonth = last.getActualMaximum(Calendar.DAY_OF_MONTH);

		// Today is marked only when the shown month is the current one. For example, if day 1
		// falls on Wednesday (dayOfWeek 3), the 15th is in cell 3 + 15 - 1 = 17.
		if (showYear == year_c && showMonth == month_c) {
			currentFlag = dayOfWeek + day_c - 1;
		}
		fillDays();
	}

	private void fillDays() {
		for (int i = 0; i < CELLS; i++) {
			int day;
			boolean inMonth = false;
			if (i < dayOfWeek) {
				// Example: with dayOfWeek 3 and a 30-day previous month, cells 0..2 hold 28, 29
				// and 30. A 31-day month then fills cells 3..33, and cell 34 starts again at 1.
				day = lastDaysOfMonth - dayOfWeek + 1 + i;
			} else if (i < dayOfWeek + daysOfMonth) {
				day = i - dayOfWeek + 1;
				inMonth = true;
			} else {
				day = i - dayOfWeek - daysOfMonth + 1;
			}
			// Cells outside the month always get mark 0, so only in-month days can turn red in
			// getView.
			dayNumber[i] = day + "." + (inMonth && hasRiChen(day) ? "1" : "0");
		}
	}

	/** 本月某天是否有日程: 日程的开始时间以 yyyy-MM-dd 开头 */
	private boolean hasRiChen(int day) {
		if (riChenList == null) {
			return false;
		}
		String date = String.format("%d-%02d-%02d", showYear, showMonth, day);
		for (MineSchedule s : riChenList) {
			if (s != null && s.begintime != null && s.begintime.startsWith(date)) {
				return true;
			}
		}
		return false;
	}

	/** 某天的星期是否有出诊安排 (weekday 写作 1-7 或 一..日, 上午或下午有时间) */
	private boolean hasPaiBan(int position) {
		if (paiBanList == null) {
			return false;
		}
		// Column 0 is Sunday in every row, so position % 7 is the weekday of the cell.
		int week = position % 7;// 0 = 星期日
		String[] cn = { "日", "一", "二", "三", "四", "五", "六" };
		for (MineArrange a : paiBanList) {
			if (a == null || a.weekday == null) {
				continue;
			}
			String w = a.weekday.trim();
			// A match is a trailing Chinese weekday character or the weekday digit. Sunday also
			// accepts a trailing 天 or the value 7, and the value 0 matches Sunday through the
			// digit rule.
			boolean same = w.endsWith(cn[week]) || (week == 0 && (w.endsWith("天") || w.equals("7")))
					|| w.equals(String.valueOf(week));
			boolean hasTime = (a.amtime != null && a.amtime.length() > 0) || (a.pmtime != null && a.pmtime.length() > 0);
			if (same && hasTime) {
				return true;
			}
		}
		return false;
	}

	public void setRiChenList(List<MineSchedule> list) {
		this.riChenList = list;
		fillDays();
	}

	public void setPaiBanList(List<MineArrange> list) {
		this.paiBanList = list;
	}

	@Override
	public int getCount() {
		return dayNumber.length;
	}

	@Override
	public Object getItem(int position) {
		return dayNumber[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.misc_calendar_item, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.tvtext);
		String[] parts = dayNumber[position].split("\\.");
		textView.setText(parts[0]);
		// Colours apply only to in-month cells. Later checks override earlier ones, so the clicked
		// cell's blue background and white text win over today's orange and the red schedule mark.
		boolean inMonth = position >= getStartPositon() && position <= getEndPosition();
		int textColor = inMonth ? Color.BLACK : Color.GRAY;
		int bg = Color.WHITE;
		if (inMonth) {
			if (hasPaiBan(position)) {
				bg = res.getColor(R.color.blue_unselect);
			}
			if ("1".equals(parts[1])) {
				textColor = Color.RED;
			}
			if (position == currentFlag) {
				textColor = res.getColor(R.color.holo_orange_light);
			}
			// clickFlag holds position + 1, so the default -1, or 0, matches no cell.
			if (position + 1 == clickFlag) {
				bg = res.getColor(R.color.blue_select);
				textColor = Color.WHITE;
			}
		}
		textView.setTextColor(textColor);
		convertView.setBackgroundColor(bg);
		return convertView;
	}

	/** 点击格子的文字 ("日.标记") */
	public String getDateByClickItem(int position) {
		return dayNumber[position];
	}

	/** 本月 1 号所在格子 */
	public int getStartPositon() {
		return dayOfWeek;
	}

	/** 本月最后一天所在格子 */
	public int getEndPosition() {
		return dayOfWeek + daysOfMonth - 1;
	}

	public String getShowYear() {
		return String.valueOf(showYear);
	}

	public String getShowMonth() {
		return String.valueOf(showMonth);
	}

	/** 设置点中的格子, 传入 位置 + 1 */
	public void setCurrentFlag(int flag) {
		this.clickFlag = flag;
	}
}
