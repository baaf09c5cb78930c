package com.brameria.hshhylyh.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.WindowManager;

/**
 * 全局唯一的加载进度框(供不是BaseActivity的地方和Fragment使用)
 */
public class ProgressUtil {

	/**
	 * The only dialog shown by this class; null when none is showing.
	 */
	private static ProgressDialog progressDialog;

	public static void showProgressDialog(Context context) {
		showProgressDialog("加载中...", context);
	}

	/**
	 * 正在显示的进度框先关掉再换成新的;界面已销毁时不显示
	 */
	public static void showProgressDialog(String message, Context context) {
		// Dismissed before the context checks, so an invalid context still removes the old dialog.
		dismissProgressDialog();
		if (context == null) {
			return;
		}
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCanceledOnTouchOutside(false);
		try {
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
			progressDialog = null;
		}
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			progressDialog = null;
		}
	}
}
