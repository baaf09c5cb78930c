/*
 * Lets the user rate the app with a star bar and submit the rating under the signed-in account id.
 * After a network check it shows a progress dialog and sends one request. It closes on code 0;
 * otherwise it stays open and shows the server's message or a generic error toast.
 */
package com.brameria.hshhylyh.maind_manage.activity;

import android.view.View;
import android.widget.RatingBar;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.util.NetUtil;

/**
 * 系统评分
 */
public class GradeActivity extends BaseActivity {

	private RatingBar mRatingBar;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_grade);
		dealBack(this);
		showTitle(this, R.string.grade_title);
	}

	@Override
	public void initView() {
		mRatingBar = (RatingBar) findViewById(R.id.rb_Rating);
		findViewById(R.id.tv_submit).setOnClickListener(this);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		clickedWhich(v.getId());
	}

	/**
	 * Only the submit view is handled; any other id falls through the switch and does nothing.
	 */
	private void clickedWhich(int clicked) {
		switch (clicked) {
		case R.id.tv_submit:
			dealSubmit();
			break;
		}
	}

	private void dealSubmit() {
		if (!NetUtil
				.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		showProgressDialog();
		String accountid = SoftApplication.softApplication.getUserInfo().accountid;
		// The float rating is sent as text, e.g. 3.5 stars becomes "3.5" and 4 stars becomes
		// "4.0".
		float rating = mRatingBar.getRating();
		getNetWorkDate(
				RequestMaker.getInstance().getGradeRequest(
						accountid, rating + ""),
				new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
					@Override
					public void onComplete(SubBaseResponse result,
							String resultString) {
						// Dismissed before any branch so the dialog closes on success, error and
						// null result alike.
						dismissProgressDialog();
						if (result != null) {
							if (result.code == 0) {
								showToast(R.string.toast_grade_send_success);
								finish();
							} else {
								showToast(result.msg);
							}
						} else {
							showToast(R.string.toast_grade_send_error);
						}
					}
				});
	}

	@Override
	public void dealLogicAfterInitView() {
		
	}
}
