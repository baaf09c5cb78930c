/*
 * Wraps one private SharedPreferences file as a process-wide singleton, with typed getters and
 * setters plus named helpers for the stored username, password and login flag. getInstance builds
 * the instance on the first call and ignores the Context passed on later calls. Each put opens a
 * fresh editor and commits synchronously, so the value is written when the call returns.
 */
package com.brameria.hshhylyh.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingUtil {

	private static SettingUtil instance;
	private Context mContext;
	private SharedPreferences.Editor settingEditor;
	private SharedPreferences settingPreferences;

	private SettingUtil(Context mContext) {
		super();
		this.mContext = mContext;
		settingPreferences = mContext.getSharedPreferences("honghua_settings",
				Context.MODE_PRIVATE);
	}

	public static synchronized SettingUtil getInstance(Context mContext) {
		if (instance == null) {
			instance = new SettingUtil(mContext);
		}
		return instance;
	}

	public void putUsername(String username) {
		putString("username", username);
	}

	public String getUsername() {
		return getString("username");
	}

	public void putPassword(String password) {
		putString("password", password);
	}

	public String getPassword() {
		return getString("password");
	}

	public void putLoginState(boolean islogin) {
		putBoolean("islogin", islogin);
	}

	public boolean getLoginState() {
		return getBoolean("islogin");
	}

	private SharedPreferences.Editor getEditor() {
		return settingPreferences.edit();
	}

	/**
	 * The literal string "null" is stored as an empty string, so getString returns "" for it, the
	 * same value it returns for a missing key.
	 */
	public void putString(String key, String value) {
		if ("null".equals(value)) {
			value = "";
		}
		getEditor().putString(key, value).commit();
	}

	public void putBoolean(String key, boolean value) {
		getEditor().putBoolean(key, value).commit();
	}

	public String getString(String key) {
		return settingPreferences.getString(key, "");
	}

	/**
	 * A missing key reads as false; use getBooleanDefaultTrue or the two-argument overload when a
	 * missing key must mean true.
	 */
	public Boolean getBoolean(String key) {
		return settingPreferences.getBoolean(key, false);
	}

	public Boolean getBooleanDefaultTrue(String key) {
		return settingPreferences.getBoolean(key, true);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return settingPreferences.getBoolean(key, defValue);
	}

	public void put(String key, boolean value) {
		putBoolean(key, value);
	}
}
