/*
 * Lets the user reset their password by phone number. Tapping the send area validates the number
 * and opens a word captcha, and the captcha result triggers an SMS code request. A successful
 * request starts a countdown that ticks once per second and keeps the send area disabled until it
 * runs out. Submitting validates the phone, the code and a 6 to 12 character password, then sends
 * the phone, the code and the password's MD5. On success the stored token is cleared, the
 * application's quit is called and the login screen opens. The countdown state recLen, timer and
 * myTimerTask is shared by start, stop and the timer task.
 */
package com.brameria.hshhylyh.maind_manage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridatec.im.util.IMLogUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.contant.Constants;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.cacheimage.Util;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.login.helper.WordCaptchaHelper;
import com.brameria.hshhylyh.login.response.GetSmsCodeResponse;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.VerifyCheck;
import com.brameria.hshhylyh.util.StringUtil;
import com.oasis.imagecaptcha.widget.WordCaptchaDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改密码界面
 * 
 */
public class ModifyPasswordActivity extends BaseActivity {

	private EditText et_mobile;
	private EditText et_sms;
	private EditText et_new_pwd;
	private TextView tv_send_verification_code;
	private RelativeLayout rl_send_verification_code;


	private Timer timer;
	/**
	 * Runs on the Timer's background thread and posts each tick to the UI thread, where recLen and
	 * the TextView are used. With recLen at 60 and the first tick at delay 0, the first shown
	 * value is 59. The tick that takes recLen to -1 calls stop, about 60 seconds after start.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					recLen--;
					if (recLen < 0) {
						stop();
					} else {
						tv_send_verification_code.setText("重新发送(" + recLen
								+ "s)");
						tv_send_verification_code.setTextColor(Color.parseColor("#BBBBBB"));
					}
				}
			});
		}
	}

	private MyTimerTask myTimerTask;
	/**
	 * 重新发送验证码的倒计时秒数
	 */
	private int recLen = 60;

	/**
	 * Ticks start at once and repeat every 1000 ms. The send area is disabled first, so it can't
	 * be tapped again while the countdown runs.
	 */
	private void start() {
		timer = new Timer();
		myTimerTask = new MyTimerTask();
		rl_send_verification_code.setEnabled(false);
		rl_send_verification_code.setClickable(false);
		timer.schedule(myTimerTask, 0, 1000);
	}

	/**
	 * The null check lets stop run when no countdown exists, as the error paths of sendCaptcha do.
	 * It always restores the button text, colour and clickability. It also resets recLen to 60, so
	 * the next start counts from 60 again.
	 */
	private void stop() {
		if (timer != null && myTimerTask != null) {
			myTimerTask.cancel();
			timer.cancel();
			myTimerTask = null;
			timer = null;
		}
		tv_send_verification_code.setText("发送验证码");
		tv_send_verification_code.setTextColor(Color.parseColor("#52A2ED"));
		rl_send_verification_code.setEnabled(true);
		rl_send_verification_code.setClickable(true);
		recLen = 60;
	}
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_modifypassword);
		dealBack(this);
		showTitle(this, R.string.modifypassword_title);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		// The phone field is pre-filled from the stored phone number, but the user can still edit
		// it.
		et_mobile = (EditText)findViewById(R.id.et_id);
		et_mobile.setText(sharedp.getPhoneNumber());
		et_sms = (EditText) findViewById(R.id.et_sms) ;
		et_new_pwd = (EditText)findViewById(R.id.et_new_pwd);

		tv_send_verification_code = (TextView) findViewById(R.id.tv_send_verification_code);
		rl_send_verification_code = (RelativeLayout) findViewById(R.id.rl_send_verification_code);
		rl_send_verification_code.setOnClickListener(this);
		// 修改密码按钮
		findViewById(R.id.tv_modify_password).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// The listener fires only after the user passes the word captcha. It hands the
		// verification string to sendCaptcha and then hides the dialog.
		wordCaptchaHelper = new WordCaptchaHelper(this);
		wordCaptchaHelper.setOnResultListener(new WordCaptchaDialog.OnResultsListener() {
			@Override
			public void onResultsClick(String captchaVerification) {
				sendCaptcha(captchaVerification);
				wordCaptchaHelper.hide();
			}
		});
	}



	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.rl_send_verification_code:
				Editable text = et_mobile.getText();
				// The text is checked for null before trimming. The empty check and the format
				// check (StringUtil.isPhoneNum) must both pass before any captcha is shown.
				String phoneNumber = text == null ? null : text.toString().trim();
				if (StringUtil.isNull(phoneNumber)){
					showToast("请输入手机号码");
				} else {
					boolean isOk = StringUtil.isPhoneNum(phoneNumber);
					if (!isOk){
						showToast("手机号格式不对");
					} else {
						wordCaptchaHelper.getImageCaptcha(et_mobile);
					}
				}
				break;
			case R.id.tv_modify_password://修改密码
				dealSubmit();
				break;

			default:
				break;
		}
	}

	private WordCaptchaHelper wordCaptchaHelper;
	/**
	 * Re-reads the phone field when the captcha completes, so the number sent is whatever the
	 * field holds then. It is checked again, this time with VerifyCheck.
	 */
	private void sendCaptcha(String captchaVerification){
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			this.showToast(R.string.network_is_not_available);
			return;
		}
		String phoneNumber = et_mobile.getText().toString().trim();
		if (phoneNumber.equals("")) {
			showToast("手机号不能为空");
			return;
		}
		// 判断手机号格式是否正确
		if (!VerifyCheck.isMobilePhoneVerify(phoneNumber)) {
			showToast("手机号格式不正确");
			return;
		}
		getNetWorkDate(RequestMaker.getInstance().getCaptchaCodeByModifyPwd(phoneNumber,captchaVerification),
				new HttpRequestAsyncTask.OnCompleteListener<GetSmsCodeResponse>() {

					@Override
					public void onComplete(GetSmsCodeResponse result,
							String resultStr) {
						// Code 0 means the SMS was sent, so the countdown starts. A non-zero code
						// or a null response calls stop, which leaves the send area usable.
						if (result != null) {
							if (result.code == 0) {
								ToastUtil.showToast(getApplicationContext(), Constants.TIPS_ALLREADY_SEND_SMS_CODE);
								start();
							} else {
								showToast(result.msg);
								stop();
							}
						} else {
							stop();
							showToast(R.string.register_toast_getcaptcha_error);
						}
					}
				});
	}
	/**
	 * 提交数据
	 */
	private void dealSubmit() {
		// Any exception thrown while reading fields or building the request is printed and
		// swallowed, so the screen stays as it is.
		try {
			String mobile = et_mobile.getText().toString().trim();
			String smsCode = et_sms.getText().toString().trim();
			String newPassword = et_new_pwd.getText().toString().trim();

			if (StringUtil.isNullOrEmpty(mobile)) {//手机号不能为空
				showToast("手机号不能为空");
				return;
			}
			// 判断手机号格式是否正确
			if (!VerifyCheck.isMobilePhoneVerify(mobile)) {
				showToast("手机号格式不正确");
				return;
			}
			if (StringUtil.isNullOrEmpty(smsCode)) {//短信验证码不能为空
				showToast("验证码不能为空");
				return;
			}
			if (StringUtil.isNullOrEmpty(newPassword)) {//密码不能为空
				showToast("密码不能为空");
				return;
			}
			//长度限制为6-12位
			if (newPassword.trim().length()>12||!VerifyCheck.isPassWord(newPassword.trim())||newPassword.trim().length()<6) {
				showToast("密码长度应为6-12位密码");
				return;
			}
			if (!NetUtil.isNetDeviceAvailable(softApplication)) {
				this.showToast(R.string.network_is_not_available);
				return;
			}
			showProgressDialog();
			// Only the MD5 of the trimmed password is sent, never the plain text.
			String newPwd = Util.MD5(newPassword);

			getNetWorkDate(RequestMaker.getInstance().updatePasswordRequest(
					mobile, smsCode, newPwd),
					new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

						@Override
						public void onComplete(SubBaseResponse result,
								String resultStr) {
							IMLogUtil.e("hqf",String.valueOf(result));
							// The progress dialog is dismissed before the result is checked, so it
							// closes on success and on failure.
							dismissProgressDialog();
							if (result != null) {
								if (result.code == 0) {
									showToast(R.string.toast_modifypassword_modify_success);
									hideKeyboard();
									// On success the token is emptied and quit is called before
									// LoginActivity starts, so the user has to sign in again.
									// finish removes this screen.
									SharedPrefHelper.getInstance().setUserToken("");
									SoftApplication.softApplication.quit();

									Intent intent = new Intent(ModifyPasswordActivity.this, LoginActivity.class);
									startActivity(intent);
									finish();
								} else {
									showToast(result.msg);
								}
							} else {
								showToast(R.string.toast_modifypassword_modify_error);
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
