/*
 * Resets a password using an SMS code. Tapping send validates the phone number and opens a word
 * captcha; the captcha result goes through requestVerifyCode and checkCapture to the SMS-code
 * request. A successful SMS request starts a background countdown that posts one message per
 * second to handler, which updates the send button and finally re-enables it. Tapping submit
 * validates the phone and code, then verify checks the new password, hashes it with MD5 and sends
 * the change request, closing the screen on success.
 */
package com.brameria.hshhylyh.login.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.contant.Constants;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.helper.WordCaptchaHelper;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.VerifyCheck;
import com.brameria.hshhylyh.utils.CrcUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.oasis.imagecaptcha.widget.WordCaptchaDialog;

/**
 * 找回密码
 * 
 */
public class FindPswActivity extends BaseActivity {

	private EditText et_mobile, et_verification_code, et_password,
			et_confirm_password;
	private TextView tv_submit, btn_getcode;
	private String mMobile, confirmPassword, newpassword;
	/**
	 * Shared between the countdown thread and the main thread; once it is cleared, the thread
	 * posts message 2 and stops.
	 */
	private boolean seconds_run;
	private String mVerifyCode;
	private WordCaptchaHelper wordCaptchaHelper;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_find_psw);
	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicBeforeInitView() {
		// Views are bound here because initView is empty; dealLogicAfterInitView attaches
		// listeners to these same views, so it needs them already bound.
		et_mobile = (EditText) findViewById(R.id.et_mobile);// 手机号
		et_verification_code = (EditText) findViewById(R.id.et_verification_code);// 验证码
		et_password = (EditText) findViewById(R.id.et_password);// 新密码
		et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);// 确认密码
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		btn_getcode = (TextView) findViewById(R.id.tv_send_verification_code);
	}

	@Override
	public void dealLogicAfterInitView() {
		dealBack(this);
		btn_getcode.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		wordCaptchaHelper = new WordCaptchaHelper(this);
		wordCaptchaHelper.setOnResultListener(new WordCaptchaDialog.OnResultsListener() {
			
			@Override
			public void onResultsClick(String captchaVerification) {
				requestVerifyCode(captchaVerification);
				wordCaptchaHelper.hide();
			}
		});
	}

	@Override
	public void onClickEvent(View v) {
		// Read before the switch so both branches, and the later captcha callback through
		// requestVerifyCode, use the number as of this click.
		mMobile = et_mobile.getText().toString();
		switch (v.getId()) {
		case R.id.tv_send_verification_code:
			if (StringUtil.isNull(mMobile)) {
				showToast("请输入手机号码");
				return;
			}
			if (!StringUtil.isPhoneNum(mMobile)) {
				showToast("手机号格式不对");
				return;
			}
			wordCaptchaHelper.getImageCaptcha(et_mobile);
			
			break;
		case R.id.tv_submit:
			if (StringUtil.isNull(mMobile)) {
				showToast("请输入手机号码");
				return;
			}
			if (!StringUtil.isPhoneNum(mMobile)) {
				showToast("手机号格式不对");
				return;
			}
			String verification_code = et_verification_code.getText()
					.toString();
			if (StringUtil.isNull(verification_code)) {
				showToast("请输入验证码");
				return;
			}
			
			verify(mMobile, verification_code);
			break;
		}
	}

	private void verify(String mobile, String code) {
		newpassword = et_password.getText().toString();
		confirmPassword = et_confirm_password.getText().toString();

		if (StringUtil.isNull(newpassword)) {
			showToast("请输入新密码");
			return;
		}
		// Length (6 to 12 characters) and the VerifyCheck format are checked on the trimmed text,
		// while the equality check and the hash use the text as typed.
		if (newpassword.trim().length() > 12
				|| !VerifyCheck.isPassWord(newpassword.trim())
				|| newpassword.trim().length() < 6) {
			showToast("密码长度应为6-12位密码");
			return;
		}

		if (!newpassword.equals(confirmPassword)) {
			showToast("两次密码不一致");
			return;
		}
		try {
			newpassword = CrcUtil.MD5(newpassword);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showProgressDialog();
		Request request = RequestMaker.getInstance().getChangePswRequest(mobile,
				code, newpassword);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
			@Override
			public void onComplete(SubBaseResponse result, String errMsg) {
				// The progress dialog opened before the request is closed on every outcome,
				// including a null reply.
				dismissProgressDialog();
				if (result != null) {
					if (result.code == 0) {					
						showToast("密码修改成功！");
						finish();
					} else {
						showToast(result.msg);
					}
				} else {
					showToast("服务器异常！");
				}
			}

		});

	}

	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: {
				// Values run from 60 down to 0; at 0, stopSeconds restores the button's text,
				// colour and enabled state.
				int seconds = msg.arg1;
				btn_getcode.setText("重新发送" + "(" + seconds + "s)");
				btn_getcode.setTextColor(Color.parseColor("#BBBBBB"));

				// 倒计时为0
				if (seconds == 0) {
					stopSeconds();
				}
			}
				break;
			case 2:
				// Posted by the countdown thread once seconds_run is false.
				stopSeconds();
				break;
			}
		};
	};

	/**
	 * 停止倒计时
	 */
	public void stopSeconds() {
		// Clearing the flag also ends a running countdown thread at its next step.
		seconds_run = false;
		btn_getcode.setText("获取验证码");
		btn_getcode.setEnabled(true);
		btn_getcode.setTextColor(getResources().getColor(R.color.blue_5CB9EF));
	}


	private void checkCapture(String mobile, String captchaVerification) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			// Re-enabled here because requestVerifyCode disabled the button before calling this
			// method.
			btn_getcode.setEnabled(true);
			return;
		}
		Request request = RequestMaker.getInstance().getPasswordCodeRequest(mMobile,captchaVerification);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
			@Override
			public void onComplete(SubBaseResponse result, String errMsg) {
				if (result != null) {
					if (result.code == 0) {
						ToastUtil.showToast(getApplicationContext(), Constants.TIPS_ALLREADY_SEND_SMS_CODE);
						seconds_run = true;
						new Thread() {
							public void run() {
								// The loop runs i = 0..60 and sleeps a second before each message,
								// so the button shows 60s after one second and reaches 0s after
								// about 61 seconds.
								int seconds = 60;
								for (int i = 0; i <= seconds; i++) {
									try {
										if (seconds_run) {
											// 倒计时
											Thread.sleep(1000);
											Message msg = handler
													.obtainMessage();
											msg.what = 1;
											msg.arg1 = seconds - i;
											handler.sendMessage(msg);
										} else {
											Message msg = handler
													.obtainMessage();
											msg.what = 2;
											handler.sendMessage(msg);
											break;
										}
									} catch (InterruptedException e) {
										e.printStackTrace();
										break;
									}
								}
							};
						}.start();
						// 倒计时期间按钮保持不可用
						return;
					} else {
						showToast(result.msg);
					}
				}
				// Reached on a null or failed reply so the user can ask for a code again; a null
				// reply shows no message.
				btn_getcode.setEnabled(true);
			}
		});
	}

	private void requestVerifyCode(String captchaVerification) {
		// The button is disabled before the request; checkCapture re-enables it on failure, or
		// stopSeconds does so after the countdown.
		if(mMobile.equals("")) {
			showToast("请填写手机号码");
			return;
		}
		btn_getcode.setEnabled(false);
		checkCapture(mMobile, captchaVerification);
	}
	
}
