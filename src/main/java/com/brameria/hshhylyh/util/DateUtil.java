/*
 * Formats and parses date strings for list times, relative times and weekday labels. Every helper
 * builds a new SimpleDateFormat with the China locale, so no formatter state is shared between
 * threads. Most string inputs go through the strict multi-pattern parse. On failure that parse
 * gives null, which the public methods turn into "", 0 or the original text. getTimestamp is the
 * exception: it uses a lenient single-pattern parse and throws ParseException instead.
 */
package com.brameria.hshhylyh.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类
 */
public class DateUtil {

	/** getTomorrow等使用的日期格式 */
	public static final String yyyyMMdd = "yyyy-MM-dd";

	/** 社区聊天室的下线时间,此后isShadeView为true */
	private static final String SHADE_TIME = "2022-12-05 18:24:10";

	/**
	 * Indexed by dayForWeek(int) as day - 1, so Monday is 1 and Sunday is 7.
	 */
	private static final String[] WEEKS = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * 按给出的几种格式依次解析,都失败时返回null
	 */
	private static Date parse(String time, String... patterns) {
		// A null input yields null at once, so callers fall into their own failure value ("", 0 or
		// the raw text).
		if (time == null) {
			return null;
		}
		// Surrounding spaces are dropped before parsing, so " 2020-01-01 " is accepted.
		String t = time.trim();
		for (String pattern : patterns) {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
			// Strict mode rejects out-of-range fields such as month 13 or a 30th of February
			// instead of rolling them into the next month.
			sdf.setLenient(false);
			try {
				// parse(String) ignores text left over after a match, so patterns are tried
				// longest first; otherwise "yyyy-MM-dd" would accept a full date-time and silently
				// drop its time part.
				return sdf.parse(t);
			} catch (ParseException e) {
				// 换下一种格式
			}
		}
		return null;
	}

	private static Date parseDateTime(String time) {
		// Accepts seconds, minutes or date-only input; a date-only value becomes midnight of that
		// day.
		return parse(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
	}

	/**
	 * 毫秒值转 yyyy-MM-dd HH:mm:ss(列表"最后刷新时间")
	 */
	public static String getStringDateFromMilliseconds(long milliseconds) {
		return format("yyyy-MM-dd HH:mm:ss", new Date(milliseconds));
	}

	/**
	 * 毫秒值转 yyyy-MM-dd HH:mm:ss
	 */
	public static String getStrDateFromMillisecond(long milliseconds) {
		return format("yyyy-MM-dd HH:mm:ss", new Date(milliseconds));
	}

	/**
	 * 毫秒值转 "yyyy-MM-dd HH:mm 星期X"
	 */
	public static String getYMDHMEFrommillisecond(long milliseconds) {
		return format("yyyy-MM-dd HH:mm EEEE", new Date(milliseconds));
	}

	/**
	 * 简化时间显示:今天只显示 HH:mm,今年显示 MM-dd HH:mm,更早显示 yyyy-MM-dd;无法解析时原样返回
	 */
	public static String getSimpTime(String time) {
		Date date = parseDateTime(time);
		if (date == null) {
			// An unparseable input is shown unchanged, and null becomes "".
			return time == null ? "" : time;
		}
		Calendar now = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// The year is checked first, because DAY_OF_YEAR alone would match the same day number in
		// another year.
		if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
			return format("yyyy-MM-dd", date);
		}
		// The same day number means today, so only the time is shown; other days this year,
		// including future ones, get month, day and time.
		if (now.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) {
			return format("HH:mm", date);
		}
		return format("MM-dd HH:mm", date);
	}

	/**
	 * 距现在的时间:刚刚、N分钟前、N小时前、N天前,超过30天显示 yyyy-MM-dd;无法解析时原样返回
	 */
	public static String getShortTime(String time) {
		Date date = parseDateTime(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		// Positive when the time is in the past. A future time gives a negative diff and falls to
		// the full date-time branch.
		long diff = System.currentTimeMillis() - date.getTime();
		long minute = 60 * 1000L;
		long hour = 60 * minute;
		long day = 24 * hour;
		if (diff < 0) {
			return format("yyyy-MM-dd HH:mm", date);
		} else if (diff < minute) {
			return "刚刚";
		} else if (diff < hour) {
			// Integer division rounds down. For example, 90 minutes ago gives 5400000 / 3600000 =
			// 1 in the hour branch, so the text is "1小时前".
			return diff / minute + "分钟前";
		} else if (diff < day) {
			return diff / hour + "小时前";
		} else if (diff < 30 * day) {
			return diff / day + "天前";
		}
		return format("yyyy-MM-dd", date);
	}

	/**
	 * HH:mm 转成当天的毫秒值(只用于比较先后),解析失败为0
	 */
	public static long getMillisecondsFromString_HHmm(String time) {
		// With no date part the result falls on the epoch day in the default time zone, so it is
		// only meaningful when compared with another value from this method.
		Date date = parse(time, "HH:mm", "HH:mm:ss");
		return date == null ? 0 : date.getTime();
	}

	/**
	 * yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm 或 yyyy-MM-dd 转毫秒值,解析失败为0
	 */
	public static long getMillisecondsFromString(String time) {
		Date date = parseDateTime(time);
		return date == null ? 0 : date.getTime();
	}

	/**
	 * yyyy-MM-dd HH:mm:ss 转毫秒值,解析失败为0
	 */
	public static long getMillisecondsFromyyyy_MM_dd_HHmmss(String time) {
		// Date-only input is not accepted here, unlike getMillisecondsFromString, so it returns 0.
		Date date = parse(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
		return date == null ? 0 : date.getTime();
	}

	/**
	 * 两个 yyyy-MM-dd HH:mm:ss 时间之差(开始减结束),开始不早于结束时结果 >= 0
	 */
	public static long getTimestamp(String beginTime, String endTime) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		// Lenient single pattern with no null check: a null or malformed string throws instead of
		// returning a fallback value.
		return sdf.parse(beginTime).getTime() - sdf.parse(endTime).getTime();
	}

	/**
	 * 字符串按给定格式转Date,解析失败为null
	 */
	public static Date getStringToDate1(String time, String pattern) {
		try {
			// Non-strict parse with no trimming, unlike the private parse helper; a failed parse
			// prints the stack trace and returns null.
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 社区聊天室是否隐藏:当前时间到了下线时间之后为true
	 */
	public static boolean isShadeView() {
		Date shade = getStringToDate1(SHADE_TIME, "yyyy-MM-dd HH:mm:ss");
		// True once the current time reaches the fixed instant, and false if that constant ever
		// fails to parse.
		return shade != null && !new Date().before(shade);
	}

	/**
	 * 当前时间 yyyyMMddHHmmss(用作上传文件名)
	 */
	public static String getCurrentDateTimeyyyyMMddHHmmss() {
		return format("yyyyMMddHHmmss", new Date());
	}

	/**
	 * 按给定格式返回今天
	 */
	public static String getCurrentDate(SimpleDateFormat dateFormat) {
		return dateFormat.format(new Date());
	}

	/**
	 * 按给定格式返回明天
	 */
	public static String getTomorrow(String pattern) {
		Calendar cal = Calendar.getInstance();
		// Calendar rolls month and year as needed, so the last day of a month becomes the first of
		// the next.
		cal.add(Calendar.DAY_OF_MONTH, 1);
		return format(pattern, cal.getTime());
	}

	/**
	 * 根据生日算周岁,生日为空或格式不对时为空串
	 */
	public static String getAgeByBirthday(String birthday) {
		try {
			// Any exception from the age calculation, including bad or empty input, becomes "".
			return StringUtil.getAge(birthday);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * yyyy-MM-dd HH:mm:ss 取 "MM月dd日",解析失败时为空串
	 */
	public static String getMMDDHHmmString(String time) {
		Date date = parseDateTime(time);
		return date == null ? "" : format("MM月dd日", date);
	}

	/**
	 * yyyy-MM-dd HH:mm:ss 取时分 "HH:mm",解析失败时为空串
	 */
	public static String getMMDDHHmmStringShiFen(String time) {
		Date date = parseDateTime(time);
		return date == null ? "" : format("HH:mm", date);
	}

	/**
	 * 日期是一周的第几天:周一为1 ... 周日为7;解析失败为0
	 */
	public static int dayForWeek(String time) {
		Date date = parseDateTime(time);
		if (date == null) {
			return 0;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar counts Sunday as 1 and Saturday as 7. Subtracting 1 maps Monday to 1, and
		// Sunday's 0 is moved to 7.
		int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
		return day == 0 ? 7 : day;
	}

	/**
	 * 1..7 转 "周一".."周日",其它为空串
	 */
	public static String dayForWeek(int day) {
		// Out-of-range values return "" instead of indexing WEEKS out of bounds.
		if (day < 1 || day > 7) {
			return "";
		}
		return WEEKS[day - 1];
	}

	/**
	 * Reads the device clock in the default time zone, on a 24-hour scale.
	 */
	public static int getCurrentHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	public static int getCurrentMinute() {
		return Calendar.getInstance().get(Calendar.MINUTE);
	}
}
