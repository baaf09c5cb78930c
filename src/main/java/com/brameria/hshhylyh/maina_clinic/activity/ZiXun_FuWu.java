/*
 * Keeps one on/off setting in private SharedPreferences. The setting is read before the views are
 * built, and the switch and state text follow it as the user toggles. It is written only when the
 * commit view is tapped, which also returns it to the caller as a "1" or "0" extra.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;

/**
 * 咨询服务开通设置 ("我的客户" 未开通页的 "立即开通" 进入, requestCode 200).
 * 开关决定是否接受咨询; 点 "保存" 后记住设置, 以 RESULT_OK 返回 "zixunNew" ("1" 开 / "0" 关) 并关闭.
 * 不点保存直接返回时不改变设置. (没有已知的服务端接口, 设置只保存在本机.)
 */
public class ZiXun_FuWu extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	private static final String SP_NAME = "zixun_fuwu";
	private static final String KEY_ON = "zixun_on";

	private CompoundButton sw_zixun;
	private TextView tv_state;
	private boolean ziXunOn;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.misc_activity_zixun_fuwu);
		dealBack(this);
		showTitle(this, "咨询服务");
	}

	@Override
	public void dealLogicBeforeInitView() {
		// A setting that has never been stored reads as off.
		ziXunOn = getSharedPreferences(SP_NAME, MODE_PRIVATE).getBoolean(KEY_ON, false);
	}

	@Override
	public void initView() {
		sw_zixun = (CompoundButton) findViewById(R.id.sw_zixun);
		tv_state = (TextView) findViewById(R.id.tv_zixun_state);
		findViewById(R.id.tv_commit).setOnClickListener(this);
		sw_zixun.setChecked(ziXunOn);
		showState();
		// The listener is attached after the stored value is applied, so restoring the switch does
		// not pass through onCheckedChanged.
		sw_zixun.setOnCheckedChangeListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		ziXunOn = isChecked;
		showState();
	}

	private void showState() {
		tv_state.setText(ziXunOn ? "已开通咨询服务" : "未开通咨询服务");
	}

	@Override
	public void onClickEvent(View v) {
		if (v.getId() == R.id.tv_commit) {
			SharedPreferences.Editor editor = getSharedPreferences(SP_NAME, MODE_PRIVATE).edit();
			// commit writes synchronously, so the value is stored before the activity finishes.
			editor.putBoolean(KEY_ON, ziXunOn).commit();
			showToast("设置成功");
			Intent intent = new Intent();
			intent.putExtra("zixunNew", ziXunOn ? "1" : "0");
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
