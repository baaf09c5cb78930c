/*
 * Confirmation screen shown after an order is abandoned. The confirm button finishes every
 * activity in SoftApplication.unDestroyActivityList except MainActivity instances, then backs out.
 * The hardware back key instead starts MainActivity and finishes this screen.
 */
package com.brameria.hshhylyh.myshequ.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.activity.MainActivity;

/**
 * 放弃服务成功
 * 
 *
 */
public class GiveUpSuccessActivity extends BaseActivity {

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_giveupphone_success);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		TextView tv_confirm = (TextView) findViewById(R.id.tv_login_btn);

		tv_confirm.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first press, so holding the key does not start
		// MainActivity again. The event is still passed to super afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			startActivity(new Intent().setClass(GiveUpSuccessActivity.this, MainActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.tv_login_btn:
			// Null entries are skipped, and MainActivity instances are left open so the user ends
			// up on one.
			for (Activity activity : SoftApplication.unDestroyActivityList) {
				if (activity != null) {
					if (!(activity instanceof MainActivity))
						activity.finish();
				}

			}
			onBackPressed();
			break;
		default:
			break;
		}

	}
}
