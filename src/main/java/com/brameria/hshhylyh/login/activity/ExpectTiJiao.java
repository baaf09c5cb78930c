/*
 * Shows the under-review screen and lets the user continue to the main screen or go back to ID
 * authentication, finishing itself either way. The mobile number it received is passed on only on
 * the main-screen path.
 */
package com.brameria.hshhylyh.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.utils.PublicWay;

/**
 * 等待提交
 * 
 *
 */
public class ExpectTiJiao extends BaseActivity{
	
	private LinearLayout ll_layout,ll_layout2;
	private LinearLayout back_button ;//back
	private String monblie;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_dengdai_tijiao_bak);
		showTitle(this, "审核中");
		dealBack(this);
		
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Read under the key "monblie" and forwarded under "mobile", so callers must use the first
		// key and MainActivity reads the second.
		monblie = getIntent().getStringExtra("monblie");
		
	}

	@Override
	public void initView() {
		ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
		ll_layout2 = (LinearLayout) findViewById(R.id.ll_layout2);
		ll_layout.setOnClickListener(this);
		ll_layout2.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		PublicWay.removeRegisterList();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_layout:
		Intent intent = new Intent(this,MainActivity.class);
		// Null if the starting intent carried no "monblie" extra.
		intent.putExtra("mobile", monblie);
		startActivity(intent);
		
		
		finish();
			break;
		case R.id.ll_layout2:
			startActivity(new Intent(this, IDAuthActivity.class));
			finish();
			break;
		}
	}

}
