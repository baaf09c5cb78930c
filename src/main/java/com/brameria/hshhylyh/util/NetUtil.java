/*
 * Answers connectivity and GPS questions through system services and reads OkHttp response bodies
 * as text. Every check returns false for a null Context or a missing service rather than throwing.
 */
package com.brameria.hshhylyh.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.Response;

/**
 * 网络、定位状态工具类
 */
public class NetUtil {

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean isNetDeviceAvailable(Context context) {
		if (context == null) {
			return false;
		}
		// The application context is used so the lookup does not depend on the caller's Activity.
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 当前连接的是否是WIFI
	 */
	public static boolean isWifi(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// True only for a connected active network of WIFI type; mobile data or no network gives
		// false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * GPS定位是否打开
	 */
	public static boolean isGPSEnable(Context context) {
		if (context == null) {
			return false;
		}
		LocationManager lm = (LocationManager) context.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
		// Checks only the GPS provider, so network-based location being on still returns false
		// here.
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * OkHttp 回调里读出的响应体文本, on the callback's worker thread so that the UI thread does no
	 * network reads; null when the read fails.
	 */
	public static String bodyOf(Response response) {
		try {
			// string() reads the whole body into memory and consumes it, so a response body can be
			// read this way only once.
			return response.body().string();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
