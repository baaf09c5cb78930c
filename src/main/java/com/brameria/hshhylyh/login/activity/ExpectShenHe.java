/*
 * Shows the rejection screen after a failed certification. Once the views exist, it fetches the
 * rejection note for the current account and shows it in the first reason line. Its two buttons
 * lead either to the main screen or back to ID authentication, and both finish this screen.
 */
package com.brameria.hshhylyh.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.response.QueryRejectResponse;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.utils.PublicWay;

public class ExpectShenHe extends BaseActivity {

	private LinearLayout ll_layout;
	private LinearLayout ll_layout2;
	private TextView tv_reason1,tv_reason2,tv_reason3;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_dengdai_shenhe_bohui);
		showTitle(this, "认证失败");
		dealBack(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		PublicWay.removeRegisterList();
	}

	@Override
	public void initView() {
		ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
		ll_layout2 = (LinearLayout) findViewById(R.id.ll_layout2);
		ll_layout2.setOnClickListener(this);
		ll_layout.setOnClickListener(this);
		
		tv_reason1 = (TextView) findViewById(R.id.tv_view22);
		tv_reason2 = (TextView) findViewById(R.id.tv_view33);
		tv_reason3 = (TextView) findViewById(R.id.tv_view44);
	}

	@Override
	public void dealLogicAfterInitView() {
		
		// Needs the user info already held by the application; the reason view stays as laid out
		// until the request returns.
		getReason(softApplication.getUserInfo().accountid);
	}

	// 获取驳回原因
		private void getReason(String accountid) {
			Request request = RequestMaker.getInstance().queryRejectReason(accountid);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<QueryRejectResponse>() {

				@Override
				public void onComplete(QueryRejectResponse result, String errMsg) {
					if (result != null) {
						// Only a code 0 reply fills and reveals tv_reason1; a null result or any
						// other code leaves the screen without a note and shows no message.
						if (result.code == 0) {
							tv_reason1.setText(result.rejectnote);
							tv_reason1.setVisibility(View.VISIBLE);
						}
					}

				}
			});
		}
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_layout:
		// Finishing on either choice keeps this screen out of the back stack.
		startActivity(new Intent(this, MainActivity.class));
		finish();
			break;
		case R.id.ll_layout2:
			startActivity(new Intent(this, IDAuthActivity.class));
			finish();
			break;
		}
	}
}
