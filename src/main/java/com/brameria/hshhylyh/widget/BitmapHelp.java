/*
 * Lazily creates one shared BitmapUtils on the first call and returns that same instance to every
 * later caller; the context passed to later calls is ignored.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapHelp {

	private BitmapHelp() {


	}

	private static BitmapUtils bitmapUtils;

	public static BitmapUtils getBitmapUtils(Context appContext) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(appContext);
		}
		return bitmapUtils;
	}
}
