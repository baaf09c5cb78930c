/*
 * Places a phone call for a number: when the app holds the call permission the number is dialed
 * straight away, otherwise the system dialer opens with the number filled in so the user presses
 * call.
 */
package com.brameria.hshhylyh.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

/**
 * 拨打电话:有拨号权限时直接拨出,否则打开拨号盘并填好号码
 */
public class PhoneCallUtil {

	public static void call(Activity activity, String phone) {
		// A missing Activity or a null or empty number is silently ignored.
		if (activity == null || StringUtil.isNullOrEmpty(phone)) {
			return;
		}
		// Surrounding spaces are trimmed before building the tel: Uri.
		Uri uri = Uri.parse("tel:" + phone.trim());
		// Below Android M there are no runtime permissions, so the permission granted at install
		// is taken as held.
		boolean canCall = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
				|| activity.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
		// ACTION_DIAL needs no permission, so it is the fallback whenever CALL_PHONE is not
		// granted.
		Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
