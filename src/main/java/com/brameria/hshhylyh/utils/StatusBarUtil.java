/*
 * Colors the status bar, chooses dark or light status bar icons from that color's brightness, and
 * sets whether the page's layout root pads itself for system bars. The second call finds nothing
 * until the activity's content view is set.
 */
package com.brameria.hshhylyh.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与根布局fitsSystemWindows设置
 */
public class StatusBarUtil {

	/**
	 * 设置状态栏背景色;浅色背景时状态栏文字改为深色(6.0以上)
	 */
	public static void setStatusBarColor(Activity activity, int color) {
		// Below Android 5.0 the window has no status bar color setter, so nothing changes.
		if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		Window window = activity.getWindow();
		// The translucent flag must be cleared and the bar-background flag added, or the color
		// given to setStatusBarColor is not drawn.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = window.getDecorView();
			// Read-modify-write, so only the light-status-bar bit changes and the other system UI
			// flags stay as they were.
			int flags = decor.getSystemUiVisibility();
			if (isLightColor(color)) {
				flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			} else {
				flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			}
			decor.setSystemUiVisibility(flags);
		}
	}

	/**
	 * 设置页面根布局是否为状态栏留出空间
	 */
	public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
		if (activity == null) {
			return;
		}
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		if (content == null) {
			return;
		}
		View rootView = content.getChildAt(0);
		if (rootView != null) {
			rootView.setFitsSystemWindows(fitSystemWindows);
			rootView.requestApplyInsets();
		}
	}

	private static boolean isLightColor(int color) {
		// Weighted brightness in 0..1: white gives 1.0, so the icons turn dark, while pure green
		// gives 0.587 and keeps light icons.
		double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
		return luminance > 0.7;
	}
}
