/*
 * Runs once per launch. It initialises push, initialises the IM/video SDK only when an app id is
 * stored, and marks the first run as done. It then forwards to exactly one page and finishes
 * itself, so Back never returns to the splash. The target is chosen in order: deep link data
 * first, then a logged-in user with user info, and otherwise the login page.
 */
package com.brameria.hshhylyh.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.main.activity.FirstMainActivity;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.util.StringUtil;

/**
 * 启动页: 初始化第三方SDK, 然后按登录状态进入登录页或首页.
 * A deep link (TransparentActivity passes its data on) goes to MainActivity, whose appLink handles it,
 * also when nobody is logged in.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPrefHelper sharedp = SharedPrefHelper.getInstance();
		SDKInitUtil.initJPush(this);
		// The IM app id is stored at login, so the IM SDK can be set up only for a known user.
		if (!StringUtil.isNullOrEmpty(sharedp.getTencentImAppId())) {
			SDKInitUtil.initVideo(this, Integer.parseInt(sharedp.getTencentImAppId()));
		}
		// Cleared on every launch, not only the first one.
		sharedp.setIsFirstRun(false);

		SoftApplication softApplication = SoftApplication.softApplication;
		Intent intent;
		// Checked before the login state, so a deep link reaches MainActivity even when nobody is
		// logged in.
		if (getIntent().getData() != null) {
			intent = new Intent(this, MainActivity.class);
			intent.setAction(Intent.ACTION_VIEW);
			// The original VIEW action and data are copied onto a new explicit intent, so
			// MainActivity receives the link as if it had been opened directly.
			intent.setData(getIntent().getData());
		} else if (softApplication.isLogin() && softApplication.getUserInfo() != null) {
			// FirstMainActivity sets this flag and MainActivity clears it: a user not yet certified
			// comes back to FirstMainActivity.
			intent = new Intent(this, sharedp.getIsFirstAttenstation() ? FirstMainActivity.class : MainActivity.class);
		} else {
			intent = new Intent(this, LoginActivity.class);
		}
		startActivity(intent);
		finish();
	}
}
