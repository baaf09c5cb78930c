/*
 * Caches chat partners' profiles as JSON in a private SharedPreferences file. Each profile is
 * written under two keys: its mobile number, and "account_" plus its account id. saveUserInfo
 * writes both keys in one apply, and the two getters read back through one helper that answers
 * null for missing or unparsable entries. There is one instance per process, created on the first
 * getInstance call.
 */
package com.brameria.hshhylyh.chat.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.mainc_community.bean.Pinfo;

/**
 * 聊天用户资料缓存: the profiles (Pinfo) seen in answers, by mobile and by account id, so chat
 * screens can show names and heads of the other party.
 */
public class UserInfoSP {

	private static final String SP_FILE_NAME = "CHAT_USER_INFO";

	private static UserInfoSP instance;
	private final SharedPreferences sharedPreferences;

	private UserInfoSP(Context context) {
		sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * @param context may be null: the application is used
	 */
	public static synchronized UserInfoSP getInstance(Context context) {
		if (instance == null) {
			// Prefers the caller's application context, then the application object. The passed
			// context itself is used only when neither of those is available.
			Context ctx = context != null ? context.getApplicationContext() : SoftApplication.softApplication;
			if (ctx == null) {
				ctx = context;
			}
			// The context of the first call fixes the file for the whole process; later context
			// arguments are ignored.
			instance = new UserInfoSP(ctx);
		}
		return instance;
	}

	/**
	 * 保存用户资料 under its mobile and its account id
	 */
	public void saveUserInfo(Pinfo pinfo) {
		if (pinfo == null) {
			return;
		}
		String json = JSON.toJSONString(pinfo);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// An empty id skips its key, so a profile with neither id is not stored at all.
		if (pinfo.usermobile != null && pinfo.usermobile.length() > 0) {
			editor.putString(pinfo.usermobile, json);
		}
		if (pinfo.accountid != null && pinfo.accountid.length() > 0) {
			editor.putString("account_" + pinfo.accountid, json);
		}
		editor.apply();
	}

	/**
	 * 按手机号读取, null when unknown
	 */
	public Pinfo getUserInfo(String mobile) {
		return read(mobile);
	}

	/**
	 * 按账号 id 读取, null when unknown
	 */
	public Pinfo getUserInfoByAccountId(String accountid) {
		return read("account_" + accountid);
	}

	private Pinfo read(String key) {
		if (key == null) {
			return null;
		}
		String json = sharedPreferences.getString(key, null);
		if (json == null) {
			return null;
		}
		try {
			return JSON.parseObject(json, Pinfo.class);
		} catch (Exception e) {
			// An unparsable entry is treated the same as an unknown one.
			return null;
		}
	}
}
