/*
 * Shows the entry screen with a login button and a register button. Login opens
 * LoginByVerificationCodeActivity, and register opens RegisterActivity for a result with request
 * code 1. The screen adds itself to PublicWay.activityList when its layout is set. It also ties
 * JPushInterface.onResume/onPause to its own lifecycle.
 */
package com.brameria.hshhylyh.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.utils.PublicWay;

/**
 * 
 * 新首页登录页面
 * */
public class OneLonginActivity extends BaseActivity {
	private TextView longin_anniu;
	private TextView zhuce_butten;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.theone_loginactivity);
		PublicWay.activityList.add(OneLonginActivity.this);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		longin_anniu = (TextView) findViewById(R.id.longin_anniu);
		zhuce_butten = (TextView) findViewById(R.id.zhuce_butten);
		longin_anniu.setOnClickListener(this);
		zhuce_butten.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.longin_anniu:// 点击登录
			Intent loginIntent = new Intent(OneLonginActivity.this, LoginByVerificationCodeActivity.class);
			startActivity(loginIntent);


			break;
		case R.id.zhuce_butten:// 点击注册
			Intent intent = new Intent(OneLonginActivity.this, RegisterActivity.class);
			// Request code 1 tags this launch so that a result coming back to this activity can be
			// told apart from other launches.
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from the login or register screen, so the
		// flag is written as 1 again each time this screen reappears.
		SharedPrefHelper.getInstance().setAuthLogin(1);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

}
