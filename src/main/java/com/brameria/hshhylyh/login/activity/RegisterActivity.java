/*
 * Registers an account with a phone number and an SMS code. Tapping send-code checks the number,
 * then shows a word captcha through WordCaptchaHelper. The captcha's result callback hands its
 * verification to sendNewCaptcha, which requests the SMS and, on success, starts a 60-second
 * countdown on the send button; a Timer drives the countdown and posts each tick to the UI thread.
 * Tapping register needs the agreement box checked, then newcheckCaptcha submits phone, code and
 * recommender phone, and on success saves the phone and opens FirstMainActivity. The agreement
 * text holds two clickable spans that open protocol pages in WebActivityForHome.
 */
package com.brameria.hshhylyh.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.contant.Constants;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.bean.LoginInfo;
import com.brameria.hshhylyh.login.helper.WordCaptchaHelper;
import com.brameria.hshhylyh.login.parser.NewSendCodeRequest;
import com.brameria.hshhylyh.login.request.NewCodeCheckRequest;
import com.brameria.hshhylyh.login.response.GetSmsCodeResponse;
import com.brameria.hshhylyh.main.activity.FirstMainActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.utils.PublicWay;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.util.VerifyCheck;
import com.oasis.imagecaptcha.widget.WordCaptchaDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册界面
 */

public class RegisterActivity extends BaseActivity {

    /**
     * onActivityResult needs this request code together with result code 1001 before it hands the
     * phone number back to its own caller and finishes.
     */
    private static int AUTH = 1;
    private LinearLayout back_button;
    private EditText mMobileEt;
    private EditText mVfCodeEt;
    private TextView mVfCodeTv;

    String vfcodeString;
    private String mobileString;
    private EditText mRecommendPhoneEt;    //推荐人手机号
    private CheckBox cbCheckBox;         //同意选项
    private TextView tv_register;
    private EditText et_recommend_phone;
    private String passwordString;
    private TextView tv_agreement;

    private WordCaptchaHelper wordCaptchaHelper;

    /**
     * Seconds left in the resend countdown; each MyTimerTask tick decrements it and stop() puts it
     * back to 60.
     */
    private int recLen = 60;
    private LoginInfo loginInfo = new LoginInfo();
    /**
     * Filled from the useinvitecode field of a successful send-code response.
     */
    private String useinvitecode;// 邀请码使用状态

    private final int TO_REGISTERNEXT_ACTIVITY_CODE = 1001;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_register);
        dealBack(this);
        showTitle(this, R.string.register_title);
    }

    @Override
    public void dealLogicBeforeInitView() {
        PublicWay.activityList.add(RegisterActivity.this);
    }

    @Override
    public void initView() {
        mMobileEt = (EditText) findViewById(R.id.et_mobile);
        mVfCodeEt = (EditText) findViewById(R.id.et_verification_code);
        mRecommendPhoneEt = (EditText) findViewById(R.id.et_recommend_phone);
        mVfCodeTv = (TextView) findViewById(R.id.tv_send_verification_code);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);

        findViewById(R.id.tv_send_verification_code).setOnClickListener(this);
        et_recommend_phone = (EditText) findViewById(R.id.et_recommend_phone);
        cbCheckBox = (CheckBox) findViewById(R.id.cb_check_box);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        // The link spans only react to taps because LinkMovementMethod is installed on the view;
        // without it the text would be drawn colored but would not respond.
        tv_agreement.setText(getSpannableStringBuilder());
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The offsets follow the fixed 22-character sentence: [9,15) covers 《注册协议》 and [16,22) covers
     * 《隐私协议》, so 及 at index 15 stays plain. Changing the sentence means recomputing both the color
     * offsets and the click offsets below.
     */
    private SpannableStringBuilder getSpannableStringBuilder() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("注册即代表您已同意《注册协议》及《隐私协议》");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#52A2ED")), 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#52A2ED")), 16, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        ClickableSpan clickable1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //注册协议
                Intent registerProtocolIntent = new Intent(RegisterActivity.this, WebActivityForHome.class);
                // The page address is the dn_address from the application's app info with a fixed
                // path appended, and ifNavigation is passed as the string "0".
                registerProtocolIntent.putExtra("webInfo", SoftApplication.softApplication.getAppInfo().dn_address+"/protocol/nurseregister");
                registerProtocolIntent.putExtra("ifNavigation", "0");
                startActivity(registerProtocolIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super applies the default link styling, including an underline, and the
                // underline is then switched off so only the color marks the link.
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickable2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //隐私条款
                Intent registerProtocolIntent = new Intent(RegisterActivity.this, WebActivityForHome.class);
                registerProtocolIntent.putExtra("webInfo", SoftApplication.softApplication.getAppInfo().dn_address+"/protocol/nurseagreement");
                registerProtocolIntent.putExtra("ifNavigation", "0");
                startActivity(registerProtocolIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        spannableStringBuilder.setSpan(clickable1, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickable2, 16, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    @Override
    public void dealLogicAfterInitView() {
        mVfCodeTv.setOnClickListener(this);
        wordCaptchaHelper=new WordCaptchaHelper(this);
        // Runs once the user solves the captcha: the verification token goes straight into the SMS
        // request, and the dialog is hidden.
        wordCaptchaHelper.setOnResultListener(new WordCaptchaDialog.OnResultsListener() {
            @Override
            public void onResultsClick(String captchaVerification) {
                sendNewCaptcha(captchaVerification);
                wordCaptchaHelper.hide();
            }
        });

    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.tv_send_verification_code:
                // 验证获取用户输入的手机号码
                Editable editable = mMobileEt.getText();
                // Trimmed so that a number typed with surrounding spaces still passes the format
                // check below.
                String phoneNum = null != editable ? editable.toString().trim() : null;
                // 手机号不能为空
                if (StringUtil.isNull(phoneNum)) {
                    showToast("请输入手机号码");
                    return;
                } else if (!StringUtil.isPhoneNum(phoneNum)) {
                    showToast("手机号格式不对");
                    return;
                }


                // Only opens the captcha dialog; the SMS request is sent later from the result
                // listener set in dealLogicAfterInitView.
                wordCaptchaHelper.getImageCaptcha(mMobileEt);

                break;

            case R.id.tv_register:
                // The agreement box gates registration only; sending an SMS code does not depend
                // on it.
                if (!cbCheckBox.isChecked()) {
                    com.pridatec.oasismedical.util.ToastUtil.showToast(this, "请阅读并勾选协议");
                    return;
                }
                newcheckCaptcha();

                break;
        }
    }

    /**
     * 艺术字注册登录
     */
    private void newcheckCaptcha() {
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            showToast(R.string.network_is_not_available);
            return;
        }
        // The recommender phone is passed on as typed, including when it is empty.
        String recommendPhone = et_recommend_phone.getText().toString().trim();
        com.brameria.hshhylyh.util.StringUtil.isNullOrEmpty(recommendPhone);
        mobileString = mMobileEt.getText().toString().trim();
        vfcodeString = mVfCodeEt.getText().toString().trim();
        // Checks run in the order empty phone, phone format, empty code, so only the first failure
        // is shown and no request is sent.
        if (mobileString.equals("")) {
            showToast("手机号不能为空");
            return;
        } else if (!VerifyCheck.isMobilePhoneVerify(mobileString)) {
            showToast("手机号格式不正确");
            return;
        } else if (vfcodeString.equals("")) {
            showToast("验证码不能为空");
            return;
        }
        showProgressDialog();
        // Alongside phone, code and recommender phone, NewCodeCheckRequest gets the fixed argument
        // "1006".
        getNetWorkDate(RequestMaker.getInstance().getNewcheckCaptchaRequest(new NewCodeCheckRequest(mobileString, vfcodeString, "1006", recommendPhone)),
                new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

                    @Override
                    public void onComplete(SubBaseResponse result, String resultString) {
                        dismissProgressDialog();
                        if (result != null) {
                            if (result.code == 0) {
                                // The phone is saved before FirstMainActivity starts, and finish()
                                // then takes this screen off the back stack.
                                SharedPrefHelper.getInstance().setPhoneNumber(mobileString);
                                Intent intent = new Intent(RegisterActivity.this, FirstMainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // A non-zero code shows the response's message field; a null
                                // result shows the generic error string instead.
                                showToast(result.message);
                            }
                        } else {
                            showToast(R.string.register_toast_getcaptcha_error);
                        }

                    }
                });
    }


    /**
     * 普通注册登录
     */
    private void checkCaptcha() {
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            showToast(R.string.network_is_not_available);
            return;
        }
        String recommendPhone = et_recommend_phone.getText().toString().trim();
        // An invalid recommender phone only shows a toast; the method goes on and still sends the
        // request.
        if (!com.brameria.hshhylyh.util.StringUtil.isNullOrEmpty(recommendPhone)) {
            if (!VerifyCheck.isMobilePhoneVerify(recommendPhone)) {
                showToast("推荐人手机号格式不正确");
            }
        }
        mobileString = mMobileEt.getText().toString().trim();
        if (!VerifyCheck.isMobilePhoneVerify(mobileString)) {
            showToast("手机号格式不正确");
            return;
        }
        showProgressDialog();
        getNetWorkDate(RequestMaker.getInstance().checkCaptcha(mobileString, vfcodeString, "1006", recommendPhone),
                new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

                    @Override
                    public void onComplete(SubBaseResponse result, String resultString) {
                        dismissProgressDialog();
                        if (result != null) {
                            // A code of 0 changes nothing on screen; only failures give feedback,
                            // and they read the msg field rather than message.
                            if (result.code != 0) {
                                showToast(result.msg);
                            }
                        } else {
                            showToast(R.string.register_toast_getcaptcha_error);
                        }
                    }
                });
    }


    /**
     * 艺术字发送验证码
     */

    private void sendNewCaptcha(String captchaVerification) {
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            showToast(R.string.network_is_not_available);
            return;
        }
        String mobile = mMobileEt.getText().toString().trim();
        if (!VerifyCheck.isMobilePhoneVerify(mobile)) {
            showToast("手机号格式不正确");
            return;
        }
        if (mobile.equals("")) {
            showToast("手机号不能为空");
            return;
        }

        // 请求使用切换前的值，并切换保存的值
        int loginNumber = SharedPrefHelper.getInstance().getLoginNumber();
        // Example: a stored 0 sends "0" with this request and leaves 1 stored, so the next send
        // uses "1". The value flips on every send, whether or not the request succeeds.
        if (loginNumber == 0) {
            SharedPrefHelper.getInstance().setLoginNumber(1);
        } else {
            SharedPrefHelper.getInstance().setLoginNumber(0);
        }

        showProgressDialog();
        // Besides the phone and the toggled number, the request carries the fixed arguments "1006"
        // and "2" and the captcha verification token.
        getNetWorkDate(RequestMaker.getInstance().getNewSendCodeRegiestRequest(new NewSendCodeRequest(mobile, "1006", "" + loginNumber,"2",captchaVerification)),
                new HttpRequestAsyncTask.OnCompleteListener<GetSmsCodeResponse>() {

                    @Override
                    public void onComplete(GetSmsCodeResponse result, String resultString) {
                        dismissProgressDialog();

                        if (result != null) {
                            if (result.code == 0) {
                                // The countdown starts only after the server reports code 0, so a
                                // rejected send leaves the button usable.
                                start();
                                ToastUtil.showToast(getApplicationContext(), Constants.TIPS_ALLREADY_SEND_SMS_CODE);
                                // 邀请码使用状态
                                useinvitecode = result.useinvitecode;
                            } else {
                                showToast(result.message);
                            }
                        } else {
                            // stop() null-checks the timer, so resetting the button here is
                            // harmless when no countdown is running.
                            stop();
                            showToast(R.string.register_toast_getcaptcha_error);
                        }
                    }
                });
    }


    /**
     * start() replaces both, and stop() sets both back to null.
     */
    private Timer timer;
    private MyTimerTask myTimerTask;

    /**
     * 开始计时
     */
    private void start() {
        // 实例化计时器
        timer = new Timer();
        myTimerTask = new MyTimerTask();
        // Disabling the send button for the whole countdown blocks another captcha and SMS request
        // until stop() runs.
        mVfCodeTv.setEnabled(false);
        mVfCodeEt.setClickable(false);
        // With delay 0 the first tick comes at once, so the button reads 59s right away. Tick 60
        // shows 0s, and tick 61 takes recLen to -1, which calls stop().
        timer.schedule(myTimerTask, 0, 1000);
    }

    /**
     * 停止计时
     */
    private void stop() {
        // A cancelled Timer cannot be scheduled again, so nulling the fields makes the next
        // start() build fresh ones.
        if (timer != null && myTimerTask != null) {
            myTimerTask.cancel();
            timer.cancel();
            myTimerTask = null;
            timer = null;
        }

        mVfCodeTv.setText("发送验证码");
        mVfCodeTv.setTextColor(Color.parseColor("#52A2ED"));

        mVfCodeTv.setEnabled(true);
        mVfCodeEt.setClickable(true);
        // Resetting to 60 gets the counter ready for the next countdown.
        recLen = 60;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks that would otherwise keep posting text updates to a
        // destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        if (myTimerTask != null) {
            myTimerTask.cancel();
        }
    }

    /**
     * 定时任务类 1、extends TimerTask 2、run
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask.run executes on the Timer's background thread, so the counter and the
            // button are changed on the UI thread, which also keeps recLen touched from that one
            // thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    recLen--;
                    if (recLen < 0) {
                        stop();
                    } else {
                        mVfCodeTv.setText("重新发送(" + recLen + "s)");
                        mVfCodeTv.setTextColor(Color.parseColor("#BBBBBB"));
                    }
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a match, mobileString and passwordString are returned with RESULT_OK and this screen
        // closes; any other result only reaches the superclass.
        if (requestCode == AUTH && resultCode == 1001) {
            Intent intent = new Intent();
            intent.putExtra("mobile", mobileString);
            intent.putExtra("password", passwordString);
            setResult(RESULT_OK, intent);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
