/*
 * Gives app-wide access to the SettingUtil bound to the application object.
 */
package com.brameria.hshhylyh.utils;

import com.brameria.hshhylyh.application.SoftApplication;

/**
 * 设置项存取。与SettingUtil是同一个工具:getInstance()返回应用级的SettingUtil
 * (getBoolean(String,boolean)、put(String,boolean)等都在SettingUtil中)。
 */
public class SharePreferenceUtils {

	public static SettingUtil getInstance() {
		// Always passes the application object, so callers need no Context.
		return SettingUtil.getInstance(SoftApplication.softApplication);
	}
}
