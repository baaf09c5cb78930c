/*
 * String and date helpers shared across the app. Many of them treat null, blank text and the
 * literal "null" alike as empty, through isNullOrEmpty or isNotNull, which are exact opposites.
 * The rest format values for display: coordinates, week days, age, masked phone numbers, colored
 * tags and two-decimal numbers. getIdString and AddColorTag reach into the application's resources
 * and a TextView, while the other helpers are pure string work.
 */
package com.brameria.hshhylyh.util;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.brameria.hshhylyh.application.SoftApplication;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StringUtil {

	public static boolean isNullOrEmpty(String str) {
		// The input is trimmed before comparing, so "  " and " null " both count as empty.
		if (str == null || "".equals(str.trim()) || "null".equals(str.trim())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 将序号加一后不足两位的用0补齐成两位(例如：0,则转换成01)
	 * 
	 * @param position
	 */
	public static String addZreoIfLessThanTen(int position) {
		// Adds one before padding, so 0 gives "01", 8 gives "09" and 9 gives "10".
		position++;
		return position < 10 ? ("0" + position) : ("" + position);
	}

	/***
	 * 判断字符串是否不为空和不是"null"
	 * 
	 * @param str
	 */
	public static boolean isNotNull(String str) {
		if (str != null && !"".equals(str.trim()) && !"null".equals(str.trim())) {
			return true;
		} else {
			return false;
		}
	}

	// 去除空格
	public static String replaceSpaceCharacter(String str) {
		if (str != null && !("").equals(str)) {
			// Only the ASCII space is removed; tabs and other whitespace stay, and null gives an
			// empty string.
			return str.replace(" ", "");
		} else {
			return "";
		}

	}

	// 格式化 经纬度
	public static String getStringLongitudeOrLatitude(String numStr) {
		if (isNullOrEmpty(numStr)) {
			return "";
		}
		int sub = 6;
		if (numStr.contains(".")) {
			String strings[] = numStr.split("\\.");
			
			// The fraction is cut, not rounded, to six digits: "116.1234567" becomes "116.123456".
			// Shorter fractions and integers pass through unchanged.
			if (strings[1].length() > sub) {
				String result = strings[1].substring(0, sub);
				
				numStr = strings[0] + "." + result;
			} 
		}
		return numStr;
	}
	
	

	public static void AddColorTag(TextView textview, String strSource, String strTag, String color){
		// Clears the view first, then appends the colored tag ahead of the source text. With an
		// empty tag only the source text is shown.
		textview.setText("");
		SpannableString spanSource = new SpannableString(strSource);

	    if(!strTag.isEmpty()) {
	        textview.append(StringUtil.setSpanColor(strTag, color));
	    }
        //再追加原内容
        textview.append(spanSource);
	}

	/**
     * 用指定颜色包裹searchKey
     */
    static Spanned setSpanColor(String searchKey, String color) {

        String text = "<font size=\"3\" color=\"" + color + "\">" + searchKey
                + "</font>";
        // The color string is inserted into the font tag as given, and Html.fromHtml turns that
        // markup into colored spans.
        return Html.fromHtml(text);
    }

    //转换状态
	public static String parserStatusToString(int status) {

		switch (status){
			case 0:
				return "未知";
			case 10:
				return "未参加";
			case 11:
				return "已参加";
			case 20:
				return "请假未审批";
			case 21:
				return "请假已通过";
			case 22:
				return "请假未通过";
			// Codes outside the listed ones map to an empty string.
			default:
				return "";
		}
	}

	/***
	 * 判断字符串是否为空或"null"(与isNotNull相反)
	 */
	public static boolean isNull(String str) {
		return !isNotNull(str);
	}

	/**
	 * 判断字符串是否为null或空串(不去空格)
	 */
	public static boolean isEmpty(String str) {
		// Unlike isNullOrEmpty, nothing is trimmed, so "  " is not empty.
		return str == null || str.length() == 0;
	}

	/**
	 * 把null和"null"转换成空串,其它原样返回
	 */
	public static String transferNullToBlank(String str) {
		// Only null and "null" are blanked; other blank strings are returned unchanged.
		if (str == null || "null".equals(str.trim())) {
			return "";
		}
		return str;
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
	 * @return 截取到的子串,未匹配或源串为空时为空串
	 */
	public static String spliteString(String srcStr, String pattern,
			String indexOrLast, String frontOrBack) {
		String result = "";
		if (srcStr == null) {
			return result;
		}
		int loc = -1;
		// Any value other than "index" means the last match, and any value other than "front"
		// means the text after it. For "a/b/c" with "/": "index" and "front" give "a", while
		// "last" and "back" give "c".
		if (indexOrLast.equalsIgnoreCase("index")) {
			loc = srcStr.indexOf(pattern); // 取得字符串第一次出现的位置
		} else {
			loc = srcStr.lastIndexOf(pattern); // 最后一个匹配串的位置
		}
		if (loc != -1) {
			if (frontOrBack.equalsIgnoreCase("front")) {
				result = srcStr.substring(0, loc); // 截取子串
			} else {
				result = srcStr.substring(loc + pattern.length(), srcStr.length()); // 截取子串
			}
		}
		return result;
	}

	/**
	 * 手机号校验(11位,1开头)
	 */
	public static boolean isPhoneNum(String phone) {
		return VerifyCheck.isMobilePhoneVerify(phone);
	}

	/**
	 * 手机号校验,同VerifyCheck.isMobilePhoneVerify
	 */
	public static boolean isMobilePhoneVerify(String phone) {
		return VerifyCheck.isMobilePhoneVerify(phone);
	}

	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * 获取日期是星期几(星期日..星期六)
	 */
	public static String getWeekOfDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes WEEK_DAYS
		// directly.
		return WEEK_DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 获取 yyyy-MM-dd 格式日期是星期几,解析失败时为空串
	 */
	public static String getWeekOfDate(String date) {
		if (isNullOrEmpty(date)) {
			return "";
		}
		try {
			// DateFormat.parse reads from the start of the string, so trailing text after the
			// date, such as a time, does not stop parsing.
			return getWeekOfDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.trim()));
		} catch (ParseException e) {
			return "";
		}
	}

	/**
	 * 根据生日(yyyy-MM-dd,可带时间)计算周岁
	 * 
	 * @return 周岁,如"30";生日在今天之后时为"0"
	 * @throws Exception
	 *             生日为空或格式不对
	 */
	public static String getAge(String birthday) throws Exception {
		if (isNullOrEmpty(birthday)) {
			throw new IllegalArgumentException("birthday is empty");
		}
		String day = birthday.trim();
		// Keeps only the first ten characters, dropping any time part.
		if (day.length() > 10) {
			day = day.substring(0, 10);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		// Non-lenient parsing makes a month of 13 or a day of 32 throw instead of rolling over.
		sdf.setLenient(false);
		Date birth = sdf.parse(day);
		Calendar now = Calendar.getInstance();
		Calendar born = Calendar.getInstance();
		born.setTime(birth);
		if (born.after(now)) {
			return "0";
		}
		int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		// The year difference is reduced by one while this year's birthday is still ahead. A
		// birthday on the 20th, checked on the 19th of the same month, gives one year less than
		// the year difference.
		if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
						&& now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return String.valueOf(age);
	}

	/**
	 * 去掉时分秒:"2020-01-02 10:11:12" -> "2020-01-02"
	 */
	public static String removeMHS(String time) {
		if (isNullOrEmpty(time)) {
			return "";
		}
		String t = time.trim();
		int loc = t.indexOf(" ");
		// Cuts at the first space, so text without a space comes back trimmed but otherwise whole.
		return loc == -1 ? t : t.substring(0, loc);
	}

	/**
	 * 取字符串资源
	 */
	public static String getIdString(int resId) {
		return SoftApplication.softApplication.getResources().getString(resId);
	}

	/**
	 * 保留两位小数
	 */
	public static String m2(float num) {
		// A "0.00" pattern always shows two decimals: 2 becomes "2.00" and 3.14159 becomes "3.14".
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(num);
	}

	/**
	 * 隐藏手机号中间四位:13812345678 -> 138****5678
	 */
	public static String getEncryptPhone(String phone) {
		if (isNullOrEmpty(phone)) {
			return "";
		}
		String p = phone.trim();
		// Strings shorter than seven characters are returned unmasked. Longer ones keep the first
		// three and last four characters around "****".
		if (p.length() < 7) {
			return p;
		}
		return p.substring(0, 3) + "****" + p.substring(p.length() - 4);
	}

	/**
	 * 去掉html标签,返回纯文本
	 */
	public static String html2Str(String html) {
		if (isNullOrEmpty(html)) {
			return "";
		}
		return Html.fromHtml(html).toString().trim();
	}

	/**
	 * 去掉网址前面的 http:// 或 https://
	 */
	public static String getRemoveHttpUrl(String url) {
		if (url == null) {
			return "";
		}
		String u = url.trim();
		if (u.startsWith("https://")) {
			return u.substring("https://".length());
		} else if (u.startsWith("http://")) {
			return u.substring("http://".length());
		}
		return u;
	}

}
