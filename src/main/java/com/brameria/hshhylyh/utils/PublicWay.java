/*
 * Holds the Activities opened during registration in a shared static list so that they can all be
 * finished together at the end of the flow.
 */
package com.brameria.hshhylyh.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册流程中打开的页面;流程结束时一起关闭
 */
public class PublicWay {

	/**
	 * Callers add and remove entries themselves; removeRegisterList clears it.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();

	/**
	 * 关闭注册流程中还没关闭的页面并清空列表
	 */
	public static void removeRegisterList() {
		// Iterates a copy, so changes to the list during the loop cannot cause a
		// ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
