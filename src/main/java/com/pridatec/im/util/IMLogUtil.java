package com.pridatec.im.util;

import android.util.Log;

/**
 * 聊天模块日志
 */
public class IMLogUtil {

	/** 是否输出日志 */
	public static boolean isDebug = true;

	public static void e(String tag, String msg) {
		if (isDebug) {
			Log.e(tag, msg == null ? "null" : msg);
		}
	}

	public static void i(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, msg == null ? "null" : msg);
		}
	}
}
