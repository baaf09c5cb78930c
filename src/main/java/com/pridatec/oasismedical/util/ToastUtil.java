/*
 * Shows toast messages through one shared Toast, cancelling the previous one before each new one,
 * always on the main thread and with the application context.
 */
package com.pridatec.oasismedical.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast工具类:只保留一个Toast,新的文字替换旧的;非主线程调用时转到主线程显示
 */
public class ToastUtil {

	private static Toast toast;

	public static void showToast(Context context, String msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, int resId) {
		if (context == null) {
			return;
		}
		show(context, context.getString(resId), Toast.LENGTH_SHORT);
	}

	/**
	 * 长时间显示
	 */
	public static void showToast2(Context context, String msg) {
		show(context, msg, Toast.LENGTH_LONG);
	}

	private static void show(Context context, final String msg, final int duration) {
		// Null contexts and empty messages are dropped without any output.
		if (context == null || TextUtils.isEmpty(msg)) {
			return;
		}
		// The application context keeps the static toast from holding an Activity after it closes.
		final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (Looper.myLooper() == Looper.getMainLooper()) {
			doShow(appContext, msg, duration);
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					doShow(appContext, msg, duration);
				}
			});
		}
	}

	private static void doShow(Context context, String msg, int duration) {
		// doShow only ever runs on the main thread, so the static field is never touched
		// concurrently.
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, msg, duration);
		toast.show();
	}
}
