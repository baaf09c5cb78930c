/*
 * Collects small UI and math helpers: starting Activities with optional extras, measuring
 * great-circle distance between two coordinates and formatting it, and hiding the soft keyboard.
 */
package com.brameria.hshhylyh.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;

/**
 * 常用方法:页面跳转、距离计算、收起软键盘
 */
public class CommonUtil {

	/** 地球平均半径(米) */
	private static final double EARTH_RADIUS = 6371008.8;

	/**
	 * 跳转到给定页面
	 */
	public static void skip(Activity activity, Class<?> cls) {
		skip(activity, cls, null);
	}

	/**
	 * 跳转到给定页面,bundle不为null时作为extras带过去
	 */
	public static void skip(Activity activity, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
	}

	/**
	 * 两个经纬度之间的球面距离(米)
	 */
	public static double cacuDistance(double lon1, double lat1, double lon2, double lat2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lon1) - Math.toRadians(lon2);
		// Haversine formula: a and b are the latitude and longitude differences in radians, and s
		// is the central angle between the two points.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}

	/**
	 * 距离(米)转显示文字:不足1公里显示"xx米",否则"x.xx公里"
	 */
	public static String GetCacuDistanceString(double distance) {
		// E.g. 850.4 gives "850米" and 1534 gives "1.53公里".
		if (distance < 1000) {
			return (int) Math.round(distance) + "米";
		}
		return new DecimalFormat("0.00").format(distance / 1000) + "公里";
	}

	/**
	 * 收起软键盘(context是Activity时按当前焦点收起)
	 */
	public static void hideSoftKeyboard(Context context) {
		if (!(context instanceof Activity)) {
			return;
		}
		Activity activity = (Activity) context;
		View view = activity.getCurrentFocus();
		if (view == null) {
			// With no focused view the decor view's token still identifies the window, so the
			// keyboard can be hidden.
			view = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// A flags value of 0 hides the keyboard however it was opened.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
