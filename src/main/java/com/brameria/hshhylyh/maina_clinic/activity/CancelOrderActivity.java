/*
 * Lets the user type a reason for cancelling the booking whose id arrives in the bookedid extra,
 * and sends it through RequestMaker.setCancelReason. On a response with code 0 it sets result code
 * 123 and finishes, so the caller can tell that the cancellation went through. Any other outcome
 * leaves the screen open with no message.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.bean.UserInfo;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.widget.ClearEditText;
import com.brameria.hshhylyh.widget.CommonTopBar;

/**
 * 取消订单
 * 
 */
public class CancelOrderActivity extends BaseActivity {

	private CommonTopBar common_top_bar;
	private ImageView iv_right;
	private ClearEditText edt_content;
	private Button btn_commit;

	private UserInfo userInfo;
	private String bookedId;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_cancel_reason);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// getExtras() must be non-null and hold a bookedid key, so the activity has to be started
		// with that extra.
		Bundle bundle = getIntent().getExtras();
		bookedId = bundle.getString("bookedid");
	}

	@Override
	public void initView() {
		common_top_bar = (CommonTopBar) findViewById(R.id.common_top_bar);
		iv_right = (ImageView) common_top_bar.findViewById(R.id.iv_right);
		iv_right.setImageResource(R.drawable.icon_yuyuedetail_record);
		iv_right.setVisibility(View.GONE);

		edt_content = (ClearEditText) findViewById(R.id.edt_content);
		btn_commit = (Button) findViewById(R.id.btn_commit);

		userInfo = SoftApplication.softApplication.getUserInfo();
		btn_commit.setOnClickListener(this);
		common_top_bar.setTitle("取消订单");
		common_top_bar.setRightToGone(true, false);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			// The text is not trimmed here; whether whitespace-only input passes depends on
			// StringUtil.isNullOrEmpty.
			String content = edt_content.getText().toString();
			if (StringUtil.isNullOrEmpty(content)) {
				showToast("取消原因不能为空");
				edt_content.requestFocus();
				return;
			}
			// With no user info, the click does nothing and shows no toast.
			if (userInfo != null) {
				commit(bookedId, content);
			}
			break;

		default:
			break;
		}
	}

	private void commit(String bookedid, String cancelreason) {
		getNetWorkDate(RequestMaker.getInstance().setCancelReason(bookedid, cancelreason),
				new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

					@Override
					public void onComplete(SubBaseResponse result, String jsonString) {
						if (result != null) {
							// Only code 0 counts as success. An empty Intent is returned with
							// result code 123 for the caller's onActivityResult.
							if (result.code == 0) {
								Intent intent = new Intent();
								setResult(123, intent);
								finish();
							}
						}
					}
				});
	}

}
