/*
 * Screen shown once the phone-consultation service is opened. On every resume it reads the
 * logged-in user's account id from SoftApplication and sends getChangeFirst with it, showing a
 * toast only when the response is null. The button starts PhoneConsultationActivity, finishes this
 * screen and finishes the PhoneConsultationActivity instances held in unDestroyActivityList.
 */
package com.brameria.hshhylyh.myshequ.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.bean.UserInfo;
import com.brameria.hshhylyh.myshequ.response.DoCallResponse;

/**
 * 开通成功
 * 
 *
 */
public class OpenSuccessActivity extends BaseActivity {

	private LinearLayout ll_left_successOpen;
	private TextView button_openSuccess;
	private UserInfo userInfo;
	private String accountId;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_open_success);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		ll_left_successOpen = (LinearLayout) findViewById(R.id.ll_left_successOpen);
		button_openSuccess = (TextView) findViewById(R.id.button_openSuccess);
		button_openSuccess.setOnClickListener(this);
		// Passing null leaves the back area with no click listener, so taps on it never reach
		// onClickEvent.
		ll_left_successOpen.setOnClickListener(null);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// If there is no user info, accountId keeps its earlier value, which is null on first
		// resume, and the request is still sent.
		userInfo = SoftApplication.softApplication.getUserInfo();
		if (userInfo != null) {
			accountId = userInfo.accountid;
		}
		initData();
	}

	private void initData() {
		getNetWorkDate(RequestMaker.getInstance().getChangeFirst(accountId),
				new HttpRequestAsyncTask.OnCompleteListener<DoCallResponse>() {

					@Override
					public void onComplete(DoCallResponse result, String resultString) {
						// A non-null response is accepted whatever its code holds.
						if (result == null) {
							showToast("服务器异常");
						}
					}
				});
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.button_openSuccess:
			startActivity(new Intent().setClass(this, PhoneConsultationActivity.class));
			finish();
			// startActivity only schedules the new screen, so this loop runs before that instance
			// is created and finishes only instances that already exist.
			for (Activity activity : SoftApplication.unDestroyActivityList) {
				if (activity != null) {
					if (activity instanceof PhoneConsultationActivity)
					activity.finish();
				}

			}
			break;
		case R.id.ll_left_successOpen:
			onBackPressed();
			finish();
			break;
		default:
			break;
		}
	}
}
