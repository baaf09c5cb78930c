/*
 * Routes messages to android.util.Log by level, with shorter overloads that fill in a null
 * throwable, a default tag and INFO. Every call ends in the four-argument log, which is gated by
 * the isLog constant and picks the Log method that matches the level. warnDeprecation is separate
 * and always writes a WARN line under its own fixed tag.
 */
package com.brameria.hshhylyh.utils;

import android.util.Log;

/**
 * 日志管理类
 * 
 */
public class LogUtil {
	private static final String DEFAULT_TAG = "callback";

	private static final boolean isLog = true;// 标示是否打印
	private static final String PULLTO_GRIDVIEW = "PULLTO_GRIDVIEW";

	/**
	 * 日志记录1
	 * 
	 * @param tag
	 *            日志标签
	 * @param level
	 *            日志的级别 DEBUG 调试 INFO 信息 ERROR 错误 VERBOSE 一般
	 * @param msg
	 *            日志信息
	 * @param tr
	 *            异常信息
	 */
	public static void log(String tag, int level, String msg, Throwable tr) {
		if (isLog) {
			switch (level) {
			case Log.INFO:

				if (null == tr) {
					Log.i(tag, msg);
				} else {
					Log.i(tag, msg, tr);
				}

				break;
			case Log.DEBUG:

				if (null == tr) {
					Log.d(tag, msg);
				} else {
					Log.d(tag, msg, tr);
				}

				break;
			case Log.ERROR:
				if (null == tr) {
					Log.e(tag, msg, tr);
				} else {
					Log.e(tag, msg, tr);
				}
				break;
			case Log.VERBOSE:

				if (null == tr) {
					Log.v(tag, msg);
				} else {
					Log.v(tag, msg, tr);
				}


				break;
			case Log.WARN:

				if (null == tr) {
					Log.w(tag, msg);
				} else {
					Log.w(tag, msg, tr);
				}

				break;
			// Any level other than INFO, DEBUG, ERROR, VERBOSE or WARN, such as Log.ASSERT, lands
			// here and logs nothing.
			default:
				break;
			}
		}
	}

	/**
	 * 日志记录2
	 * 
	 * @param tag
	 *            日志标签
	 * @param level
	 *            日志的级别 DEBUG 调试 INFO 信息 ERROR 错误 VERBOSE 一般
	 * @param msg
	 *            日志信息
	 */
	public static void log(String tag, int level, String msg) {
		log(tag, level, msg, null);
	}

	/**
	 * 日志记录3
	 * 
	 * @param msg
	 *            日志信息
	 */
	public static void log(String msg) {
		// log("x") behaves exactly like log("callback", Log.INFO, "x", null).
		log(DEFAULT_TAG, Log.INFO, msg, null);
	}

	public static void warnDeprecation(String depreacted, String replacement) {
		Log.w(PULLTO_GRIDVIEW, "You're using the deprecated " + depreacted
				+ " attr, please switch over to " + replacement);
	}
}
