/*
 * Reads the logged-in user's staff id from the application object and turns member type codes into
 * display names.
 */
package com.brameria.hshhylyh.util;

import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.login.bean.UserInfo;

/**
 * 当前登录用户的常用信息与人员类型码表
 */
public class Utils {

	/**
	 * 当前登录用户的staffid,未登录时为空串
	 */
	public static String getStaffid() {
		// Returns an empty string instead of null whenever the application, the user or the
		// staffid is missing, so callers can concatenate without null checks.
		if (SoftApplication.softApplication == null) {
			return "";
		}
		UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
		if (userInfo == null || userInfo.staffid == null) {
			return "";
		}
		return userInfo.staffid;
	}

	/**
	 * 群成员类型码转名称(与加群成员页各团队的码一致),未知的码为空串
	 */
	public static String getNameForType(String type) {
		// A null code gives an empty string, the same as an unknown one.
		if (type == null) {
			return "";
		}
		// The code is trimmed first, so " 1005" also gives "医生". A switch on String requires a
		// non-null value, which the check above ensures.
		switch (type.trim()) {
			case "1001":
				return "客户";
			case "1005":
				return "医生";
			case "1006":
				return "护士";
			case "1007":
				return "其他";
			case "1008":
				return "心理咨询师";
			case "1009":
				return "营养师";
			case "1010":
				return "药剂师";
			case "1011":
				return "理疗师";
			case "1012":
				return "护工";
			case "1013":
				return "育儿嫂";
			case "1014":
				return "健康管家";
			case "1015":
				return "康复治疗师";
			case "1016":
				return "健康管理师";
			case "1017":
				return "近邻养老管家";
			default:
				return "";
		}
	}
}
