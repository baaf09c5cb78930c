/*
 * Second deletion step: sends an SMS code to the signed-in user's phone after a word-captcha
 * check, then submits the typed code to delete the account. Tapping send validates the stored
 * mobile number and opens the captcha. The captcha's result listener calls sendVerificationCode,
 * and a successful send starts a 60-second countdown that keeps the send button disabled. Tapping
 * commit validates the typed code and calls logoutAccount, which posts the phone, the code and the
 * stored token and opens the success screen when the server answers code 0. The timer is shared by
 * these callbacks and is cancelled in onDestroy.
 */
package com.brameria.hshhylyh.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.brameria.hshhylyh.util.ProgressUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.contant.Constants;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.bean.CodeBean;
import com.brameria.hshhylyh.login.helper.WordCaptchaHelper;
import com.brameria.hshhylyh.main.bean.CommonBean;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.NoDoubleClickUtils;
import com.brameria.hshhylyh.utils.StatusBarUtil;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;
import com.oasis.imagecaptcha.widget.WordCaptchaDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入手机验证码 - 注销账号
 *
 */
public class LogoutPhoneCheckActivity extends BaseActivity {

    private static final String TAG = LogoutPhoneCheckActivity.class.getSimpleName();

    @BindView(R.id.ll_left)
    public LinearLayout ll_left;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    @BindView(R.id.et_check_code)
    public EditText et_check_code;
    @BindView(R.id.btn_get_check_code)
    public TextView btn_get_check_code;
    @BindView(R.id.btn_commit)
    public Button btn_commit;
    @BindView(R.id.tv_logout_desc)
    public TextView tv_logout_desc;

    private String mobile;
    /**
     * 倒计时 60秒
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btn_get_check_code.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
            // The button is disabled on every tick, so it stays unusable for the whole countdown
            // and is enabled again only in onFinish.
            btn_get_check_code.setEnabled(false);
            btn_get_check_code.setClickable(false);
            btn_get_check_code.setTextColor(Color.parseColor("#BBBBBB"));
        }

        @Override
        public void onFinish() {
            btn_get_check_code.setEnabled(true);
            btn_get_check_code.setClickable(true);
            btn_get_check_code.setText("发送验证码");
            btn_get_check_code.setTextColor(Color.parseColor("#548AFF"));
        }
    };

    private WordCaptchaHelper wordCaptchaHelper;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_phone_check);
    }

    @Override
    public void dealLogicBeforeInitView() {
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        // The number is read from the application's user info rather than from the "mobile" extra,
        // and it is dereferenced directly, so a signed-in user is required.
        mobile = softApplication.getUserInfo().mobile;

        ll_left.setOnClickListener(this);
        btn_get_check_code.setOnClickListener(this);
        btn_commit.setOnClickListener(this);

    }

    @Override
    public void initView() {
        //手机号码放入
        String mobilePhone = StringUtil.getEncryptPhone(mobile);
        tv_phone.setText(mobilePhone);
        tv_title.setText("注销账号");
        tv_logout_desc.setVisibility(View.VISIBLE);
    }

    @Override
    public void dealLogicAfterInitView() {

        // onClickEvent calls wordCaptchaHelper without a null check, so the helper must exist
        // before the send button can be tapped.
        wordCaptchaHelper = new WordCaptchaHelper(this);
        wordCaptchaHelper.setOnResultListener(new WordCaptchaDialog.OnResultsListener() {
            @Override
            public void onResultsClick(String identify) {
                // The captcha result token is forwarded with the SMS request. The dialog is hidden
                // right after the request is queued, without waiting for the reply.
                sendVerificationCode(mobile, identify);
                wordCaptchaHelper.hide();
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.btn_get_check_code:
                // 获取验证码
                if (com.brameria.hshhylyh.util.StringUtil.isNull(mobile)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (!com.brameria.hshhylyh.util.StringUtil.isPhoneNum(mobile)) {
                    showToast("手机号格式不对");
                    return;
                }
                wordCaptchaHelper.getImageCaptcha(mobile);
                break;
            case R.id.btn_commit:
                //注销账号
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // The trimmed text is passed as code, and checkCodeNet reads the same field
                    // again for its own checks.
                    checkCodeNet(mobile, et_check_code.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 注销获取验证码
     */
    private void sendVerificationCode(String mobile, String captchaVerification) {

        String userNewUrl = SoftApplication.softApplication.getAppInfo().yijiabaoService + "/personnel/person/message/send";

        try {
            //参数
            Map<String, String> params = new HashMap<>();
            // The same number is sent under both "phone" and "mobile", together with functionType
            // "LOGOUT".
            params.put("phone", mobile);
            params.put("mobile", mobile);
            params.put("captchaVerification", captchaVerification);
            params.put("functionType", "LOGOUT");

            NetExecutor.getInstance().jsonRequestPost(userNewUrl, null, params, 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {

                    // A null response or a null extra does nothing. The countdown starts only when
                    // the server returns code 0, so a failed send leaves the button available for
                    // another try.
                    if (response != null && response.getExtra() != null) {
                        String responseInfo = (String) response.getExtra();
                        CodeBean codeBean = GsonUtil.getGsonInfo().fromJson(responseInfo, CodeBean.class);
                        if (codeBean.code == 0) {
                            //倒计时
                            timer.start();
                            ToastUtil.showToast(getApplicationContext(), Constants.TIPS_ALLREADY_SEND_SMS_CODE);
                        } else {
                            ToastUtil.showToast(LogoutPhoneCheckActivity.this, codeBean.message);
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    // On a network error only a generic toast is shown and the countdown is not
                    // started.
                    Toast.makeText(LogoutPhoneCheckActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交验证码
     *
     * @param mobile
     * @param code
     */
    private void checkCodeNet(String mobile, final String code) {
        // The input is checked in order: empty text gives "验证码不能为空", and fewer than 4 characters
        // gives "请输入正确的验证码". For example, "123" is rejected and "1234" passes; no upper length or
        // format is checked.
        String replacementCode = et_check_code.getText().toString().trim();


        if (!StringUtil.isNotNull(replacementCode)) {
            ToastUtil.showToast(this, "验证码不能为空");
            return;
        } else {
            if (replacementCode.length() < 4) {
                ToastUtil.showToast(this, "请输入正确的验证码");
                return;
            }
        }

        // When called from onClickEvent, code holds the same trimmed text that was just checked.
        logoutAccount(code);
    }

    /**
     * 注销账号
     */
    private void logoutAccount(final String code) {
        // The progress dialog opened here is closed in both onNetResponse and onNetError.
        ProgressUtil.showProgressDialog("注销中...", LogoutPhoneCheckActivity.this);

        String logoutUrl = SoftApplication.softApplication.getAppInfo().new_service + "/personnel/person/per-person-account/logOutAccount";
        try {
            //参数
            Map<String, String> params = new HashMap<String, String>();

            params.put("phone", mobile);
            params.put("code", code);

            // The stored token is sent as the raw Authorization header value.
            String userTokenValue = SharedPrefHelper.getInstance().getUserToken();
            //请求头加token
            HashMap<String, String> headersMap = new HashMap<>();
            headersMap.put("Authorization", userTokenValue);

            NetExecutor.getInstance().formRequest(0, logoutUrl,
                    headersMap, params, 0, "", null, new NetResponseListener() {
                        @Override
                        public void onNetResponse(BaseNetResponse response) {
                            ProgressUtil.dismissProgressDialog();

                            // The keyboard is hidden after every response, whatever the result.
                            hideKeyboard();
                            if (response != null && response.getExtra() != null) {
                                String responseInfo = (String) response.getExtra();
                                Log.i(TAG, "=========注销成功==========" + responseInfo);
                                CommonBean accountBean = GsonUtil.getGsonInfo().fromJson(responseInfo, CommonBean.class);
                                //注销结果码
                                //返回成功
                                if (accountBean.code == 0) {
                                    Intent intent = new Intent(LogoutPhoneCheckActivity.this, LogoutSuccessActivity.class);
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showToast(LogoutPhoneCheckActivity.this, accountBean.message);
                                }
                            }
                        }

                        @Override
                        public void onNetError(BaseNetResponse response) {
                            ProgressUtil.dismissProgressDialog();
                            Toast.makeText(LogoutPhoneCheckActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from updating the button after the activity is
        // gone.
        timer.cancel();
    }
}
