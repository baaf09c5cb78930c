/*
 * Logs a named event with its JSON parameters under a fixed tag; a null or empty event name is
 * ignored, and null parameters print as {}.
 */
package com.pridatec.oasismedical.statistics;

import android.util.Log;

import org.json.JSONObject;

/**
 * 统计埋点：记录一个事件及其参数。这里只写进日志（tag "ZhugeHelper"），不向任何地方发送。
 */
public class ZhugeHelperBase {

	private static final String TAG = "ZhugeHelper";

	/**
	 * 分享事件，例如 H5 分享参数里的 stat.eventName 和 stat.params。
	 */
	public static void share(String event, JSONObject params) {
		if (event == null || event.length() == 0) {
			return;
		}
		Log.i(TAG, "event=" + event + " params=" + (params == null ? "{}" : params.toString()));
	}
}
