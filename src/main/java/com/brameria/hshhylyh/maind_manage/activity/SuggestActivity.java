/*
 * A feedback form. Tapping submit checks the network and requires non-empty trimmed text. The text
 * is then sent along with the current user's account id, staff type and mobile, with an empty
 * string as the second argument. Success shows a toast and closes the screen. A non-zero code
 * shows the server's msg and a null result shows a generic error; both keep the text so it can be
 * resubmitted.
 */
package com.brameria.hshhylyh.maind_manage.activity;

import android.view.View;
import android.widget.EditText;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.util.NetUtil;

/**
 * @ClassName: SuggestActivity.java
 * @Description: 系统建议
 */
public class SuggestActivity extends BaseActivity {

	private EditText mContentEt;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_suggest);
		dealBack(this);
		showTitle(this, R.string.suggest_title);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		findViewById(R.id.tv_submit).setOnClickListener(this);// 提交按钮
		mContentEt = (EditText) findViewById(R.id.et_content);

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_submit:
			dealSubmit();

			break;
		default:
			break;
		}
	}

	private void clickedWhich(int flagId) {

	}

	private void dealSubmit() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			this.showToast(R.string.network_is_not_available);
			return;
		}
		// The network check comes before the content check, so with no network the user sees the
		// network toast even when the text is empty.
		String content = mContentEt.getText().toString().trim();
		if (content.equals("")) {
			showToast("反馈内容不能为空");
			return;
		}
		// The progress dialog appears only after both checks pass. It is dismissed first thing in
		// onComplete, whatever the result.
		showProgressDialog();
		// getUserInfo() is dereferenced three times here, so this screen relies on the
		// application's user info being set.
		getNetWorkDate(
				RequestMaker.getInstance().getSuggestionRequest(SoftApplication.softApplication.getUserInfo().accountid, "", content,SoftApplication.softApplication.getUserInfo().stafftype,SoftApplication.softApplication.getUserInfo().mobile),
				new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

					@Override
					public void onComplete(SubBaseResponse result,
							String resultStr) {
						dismissProgressDialog();
						if (result != null) {
							if (result.code == 0) {
								showToast(R.string.toast_suggest_submit_success);
								SuggestActivity.this.finish();
							} else {
								showToast(result.msg);
							}
						} else {
							showToast(R.string.toast_suggest_submit_error);
						}
					}
				});
	}

}
