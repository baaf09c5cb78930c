/*
 * Lets the user switch a service on or off and saves the choice to the server under the nurse id.
 * The switch starts from the stored preference, and each toggle updates both the flag and the
 * "1"/"0" status string. Tapping commit sends that status. Only a zero response code stores the
 * new flag locally and returns RESULT_OK with the server's book status.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.maina_clinic.response.ZiXun_JieShou;
import com.brameria.hshhylyh.widget.switchbutton.SwitchButton;

public class ZhenLiaoSet extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	private SwitchButton zhenliao_fuwu;

	private TextView tv_zhu;
	private EditText tv_contentone_money;

	private RelativeLayout rl_fwfsz;

	private boolean zhenLiaoOn;
	/**
	 * Holds "1" when the switch is on and "0" when off; this is what the commit sends.
	 */
	private String bookstatus = "";
	int sonsluid = 1;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.zhenlia_settings);
		dealBack(this);
		showTitle(this, R.string.jiating_title);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		zhenliao_fuwu = (SwitchButton) findViewById(R.id.tv_zuoyou_switch);

		findViewById(R.id.tv_commit).setOnClickListener(this);
		// The stored flag sets the initial state before the listener is attached, so this
		// setChecked does not go through onCheckedChanged.
		zhenLiaoOn = SharedPrefHelper.getInstance().getZhenLiaoSet();
		bookstatus = zhenLiaoOn ? "1" : "0";
		zhenliao_fuwu.setChecked(zhenLiaoOn);
		zhenliao_fuwu.setOnCheckedChangeListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		Log.e("wk", SoftApplication.softApplication.getUserInfo().nurseid);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_commit:// 保存
			zongCommit(bookstatus);
			break;
		default:
			break;
		}
	}

	private void zongCommit(String status) {
		showProgressDialog();
		String nurseId = SoftApplication.softApplication.getUserInfo().nurseid;
		Request request = RequestMaker.getInstance().getZhenLiaonumber(nurseId,
				status);
		this.getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<ZiXun_JieShou>() {

					@Override
					public void onComplete(ZiXun_JieShou result, String msg) {
						dismissProgressDialog();
						// A null result shows nothing and leaves the screen open.
						if (result != null) {
							if (result.code == 0) {
								showToast("设置成功");
								Log.e("wk", result.zhenliaobean.toString());
								Intent intent = new Intent();
								// The caller gets the status as echoed by the server, not the
								// local string.
								intent.putExtra("zhenliaoNew",
										result.zhenliaobean.bookstatus);

								// The preference is written only after the server accepts, so a
								// failed save leaves the stored flag as it was.
								SharedPrefHelper.getInstance().setZhenLiaoSet(
										zhenLiaoOn);
								setResult(RESULT_OK, intent);
								finish();
							} else {
								showToast("设置失败");
							}
						}

					}
				});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.tv_zuoyou_switch:
			// Only the switch's id is handled; other buttons change nothing.
			zhenLiaoOn = isChecked;
			bookstatus = isChecked ? "1" : "0";
			break;
		default:
			break;
		}
	}

}
