/*
 * One text-entry screen serves both nickname and email. The "title" intent extra picks the mode
 * and is also shown as the title. A counter shows the current length out of 10, and only the "昵称"
 * title caps input at 10 characters. onConfirm validates the trimmed text and returns it to the
 * caller as "nick" or "email" with RESULT_OK.
 */
package com.brameria.hshhylyh.maind_manage.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.utils.LogUtil;
import com.brameria.hshhylyh.util.VerifyCheck;

/**
 * 昵称填写界面
 * 
 */
public class NickNameActivity extends BaseActivity {

	private EditText mEditText;
	private TextView mNumTv;
	private int inputNum = 0;
	String title;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_nickname);
		dealBack(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The views are looked up here, before initView, because the watcher and the length filter
		// are attached to them right away.
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		showTitle(this, title);
		mNumTv = (TextView) findViewById(R.id.tv_num);
		mEditText = (EditText) findViewById(R.id.et_nickname);
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				LogUtil.log("start="+start+",count="+count);
				// The counter always reads "/10", including in email mode where no length filter
				// applies, so it can show more than 10.
				mNumTv.setText(s.length() + "/10");

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		if ("昵称".equals(title)) {
			InputFilter[] filters = { new InputFilter.LengthFilter(10) };
			mEditText.setFilters(filters);
		}
	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {

	}

	/**
	 * Any title other than "昵称" takes the email branch and must pass VerifyCheck.isEmailVerify.
	 * Empty or invalid input shows a toast and leaves the screen open with nothing returned.
	 */
	public void onConfirm(View v) {
		String input = mEditText.getText().toString().trim();
		Intent intent = new Intent();
		if (title.equals("昵称")) {
			if (input.equals("")) {
				showToast("设置昵称不能为空");
				return;
			}
			intent.putExtra("nick", input);
		} else {
			if (input.equals("")) {
				showToast("邮箱不能为空");
				return;
			}
			boolean isEmail =VerifyCheck.isEmailVerify(input);
			if (!isEmail) {
				showToast("邮箱格式不正确");
				return;
			}
			intent.putExtra("email", input);
		}
		// The result is set before finish so the caller receives the extra.
		setResult(Activity.RESULT_OK, intent);
		dismissSoftKeyboard(this);
		finish();
	}

}
