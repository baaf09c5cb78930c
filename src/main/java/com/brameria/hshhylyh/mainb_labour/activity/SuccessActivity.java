/*
 * Shows a success message chosen by the int extra "which": 0, which is also the default when the
 * extra is missing, shows the appointment text with the confirm button, and 1 shows the admission
 * text with the button hidden.
 */
package com.brameria.hshhylyh.mainb_labour.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;

public class SuccessActivity extends BaseActivity {

	private TextView successMsg;
	private Button btn_affirm;
	private int which;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_success);
		dealBack(this);
		showTitle(this, R.string.success_title);
	}

	@Override
	public void dealLogicBeforeInitView() {
		which = getIntent().getIntExtra("which", 0);
	}

	@Override
	public void initView() {
		successMsg = (TextView) findViewById(R.id.tv_successMsg);
		btn_affirm = (Button) findViewById(R.id.btn_affirm);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Any other value leaves the text and the button as the layout defines them.
		switch (which) {
		case 0:
			successMsg.setText("已确认预约病人！");
			btn_affirm.setVisibility(View.VISIBLE);
			break;
		case 1:
			successMsg.setText("已接诊成功！");
			btn_affirm.setVisibility(View.GONE);
			break;
		}
		// The listener is set in every case, but with which 1 the button is GONE and cannot be
		// clicked.
		btn_affirm.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_affirm:
			finish();
			break;
		}
	}
}
