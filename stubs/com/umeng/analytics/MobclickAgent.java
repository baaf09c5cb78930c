/*
 * Stand-in for UMeng analytics (com.umeng.umsdk:common). The served AAR's classes carry no valid
 * stack-map frames (they are only ever dexed), so the JVM's verifier refuses to load them under
 * Robolectric; and the analytics service itself is not reachable here. Only the members this app
 * calls: page visits are logged, nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getSimpleName());
	}
}
