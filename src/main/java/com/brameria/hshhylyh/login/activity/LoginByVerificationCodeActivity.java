/*
 * Runs the SMS-code login screen. The user enters a phone number and passes an image word-captcha,
 * and only then is an SMS code requested, which starts a 60-second resend countdown. Submitting
 * the number and code sends the login request; on success, user, account and IM credentials go
 * into shared preferences and the application object. The handler then chains two messages: 111
 * starts both IM logins, and 4 (sent from either IM callback) either returns a result to the
 * caller or opens MainActivity. The countdown fields are shared by start, stop and the timer task,
 * and every UI change they make runs on the main thread.
 */
package com.brameria.hshhylyh.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridatec.im.util.LoginUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.contant.Constants;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.helper.LoginBizUtil;
import com.brameria.hshhylyh.login.helper.WordCaptchaHelper;
import com.brameria.hshhylyh.login.parser.NewSendCodeRequest;
import com.brameria.hshhylyh.login.request.NewLoginRequest;
import com.brameria.hshhylyh.login.response.GetSmsCodeResponse;
import com.brameria.hshhylyh.login.response.PersonInfoResponse;
import com.brameria.hshhylyh.main.activity.FirstMainActivity;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.splash.SDKInitUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.ProgressUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.util.VerifyCheck;
import com.oasis.imagecaptcha.widget.WordCaptchaDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LoginByVerificationCodeActivity extends BaseActivity {
    /**
     * Last successful login response, kept so handler case 4 can read its token after the IM login
     * returns; it stays null until newLogin gets a response with code 0.
     */
    private PersonInfoResponse res;
    private EditText et_id;
    private ImageView iv_id_cleartext;
    /**
     * Trimmed phone number, written both by the send-code click and by newLogin; newLogin's value
     * is what gets saved to preferences.
     */
    private String mobile;
    private EditText et_sms;
    private TextView tv_send_verification_code;
    private RelativeLayout rl_send_verification_code;
    /**
     * Result code handed to setResult when the launching intent carried a "code" extra of 10086.
     */
    private int resultCode = 10086;
    private TextView tv_login_by_pwd;
    private TextView tv_agreement;
    /**
     * Created in dealLogicAfterInitView; its result listener is the only path here that calls
     * sendNewCaptcha, so an SMS request always goes through the captcha dialog first.
     */
    private WordCaptchaHelper wordCaptchaHelper;



    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_login_by_verification_code);
        dealBack(this);
        showTitle(this, getResources().getString(R.string.login_title));
    }

    @Override
    public void dealLogicBeforeInitView() {
        // With no "type" extra the value is 0, so none of the branches run: no screens are closed
        // and no toast is shown.
        int type = getIntent().getIntExtra("type", 0);
        // Types 3, 2 and 1 run the same cleanup and differ only in the toast (logged in elsewhere,
        // identity expired, chat disabled). Every tracked activity except MainActivity and
        // LoginActivity is finished.
        if (type == 3) {
            List<Activity> unDestroyActivityList = SoftApplication.unDestroyActivityList;
            if (unDestroyActivityList != null) {
                for (Activity activity : unDestroyActivityList) {
                    if (activity != null) {
                        if (!(activity instanceof MainActivity) && !(activity instanceof LoginActivity)) {
                            activity.finish();
                        }
                    }
                }
                // Cleared after the loop rather than during it, so the for-each never sees the
                // list change; the kept MainActivity and LoginActivity also stop being tracked.
                unDestroyActivityList.clear();
            }
            showToast("您的帐号在其他地方登录，请重新登录或修改密码");
        } else if (type == 2) {
            List<Activity> unDestroyActivityList = SoftApplication.unDestroyActivityList;
            if (unDestroyActivityList != null) {
                for (Activity activity : unDestroyActivityList) {
                    if (activity != null) {
                        if (!(activity instanceof MainActivity) && !(activity instanceof LoginActivity)) {
                            activity.finish();
                        }
                    }
                }
                unDestroyActivityList.clear();
            }
            showToast("您的帐号身份信息已过期，请重新登陆");

        } else if (type == 1) {
            List<Activity> unDestroyActivityList = SoftApplication.unDestroyActivityList;
            if (unDestroyActivityList != null) {
                for (Activity activity : unDestroyActivityList) {
                    if (activity != null) {
                        if (!(activity instanceof MainActivity) && !(activity instanceof LoginActivity)) {
                            activity.finish();
                        }
                    }
                }
                unDestroyActivityList.clear();
            }
            showToast("您的帐号已被禁用聊天，请及时联系管理员");
        }
    }

    @Override
    public void initView() {
        SharedPrefHelper.getInstance().setAuthLogin(1);
        findViewById(R.id.tv_login_btn).setOnClickListener(this);
        findViewById(R.id.rl_register).setOnClickListener(this);
        tv_login_by_pwd = (TextView) findViewById(R.id.tv_login_by_pwd);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_agreement.setOnClickListener(this);
        tv_login_by_pwd.setOnClickListener(this);
        tv_login_by_pwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_login_by_pwd.getPaint().setAntiAlias(true);//抗锯齿
        et_id = (EditText) findViewById(R.id.et_id);
        iv_id_cleartext = (ImageView) findViewById(R.id.iv_id_cleartext);
        iv_id_cleartext.setOnClickListener(this);
        // The field is normally still empty here; the saved number is filled in later, and because
        // the watcher below is already attached by then, that setText shows the clear button.
        if (et_id.getText().toString().length() > 0) {
            iv_id_cleartext.setVisibility(View.VISIBLE);
        }
        et_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_id_cleartext.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE, so the layout around the field does not shift
                    // when the button hides.
                    iv_id_cleartext.setVisibility(View.INVISIBLE);
                }
            }
        });
        et_sms = (EditText) findViewById(R.id.et_sms);
        tv_send_verification_code = (TextView) findViewById(R.id.tv_send_verification_code);
        rl_send_verification_code = (RelativeLayout) findViewById(R.id.rl_send_verification_code);
        rl_send_verification_code.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        //帐号
        et_id.setText(sharedp.getPhoneNumber());
        // When the captcha dialog reports a result, the verification string goes to sendNewCaptcha
        // and the dialog is hidden; the phone number is re-read there from et_id.
        wordCaptchaHelper = new WordCaptchaHelper(this);
        wordCaptchaHelper.setOnResultListener(new WordCaptchaDialog.OnResultsListener() {
            @Override
            public void onResultsClick(String result) {
                sendNewCaptcha(result);
                wordCaptchaHelper.hide();
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_login_btn: {
                //登陆
                newLogin();
                break;
            }
            case R.id.rl_send_verification_code: {
                //发送验证码
                Editable text = et_id.getText();
                // Null-safe read of the number. An empty or malformed number only shows a toast;
                // only a valid one opens the captcha dialog, and the SMS request is sent later
                // from that dialog's result.
                mobile = text == null ? null : text.toString().trim();
                if (com.brameria.hshhylyh.util.StringUtil.isNull(mobile)) {
                    showToast("请输入手机号码");
                } else if (!com.brameria.hshhylyh.util.StringUtil.isPhoneNum(mobile)) {
                    showToast("手机号格式不对");
                } else {
                    wordCaptchaHelper.getImageCaptcha(et_id);
                }
                break;
            }

            case R.id.rl_register: {
                //立即注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            }
            case R.id.iv_id_cleartext:
                // Clearing the text already fires the watcher, which hides the button; the
                // explicit hide keeps the state right on its own.
                et_id.setText("");
                iv_id_cleartext.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_login_by_pwd://登陆密码登录
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.tv_agreement:{
                Intent intent = new Intent(this, WebActivityForHome.class);
                // The agreement page address is the app info's dn_address plus a fixed path, and
                // "ifNavigation" is passed to the web screen as the string "0".
                intent.putExtra("webInfo", SoftApplication.softApplication.getAppInfo().dn_address + "/protocol/nurseagreement");
                intent.putExtra("ifNavigation", "0");
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    private void newLogin() {
        // Only emptiness is checked for the phone and the code here; the phone-format check
        // happens only on the send-code path.
        mobile = et_id.getText().toString().trim();

        String sms = et_sms.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(mobile)) {
            showToast("帐号不能为空");
            return;
        } else if (StringUtil.isNullOrEmpty(sms)) {
            showToast("验证码不能为空");
            return;
        }
        hideKeyboard();
        // The password slot is an empty string because this login is authenticated by the SMS
        // code.
        Request request = RequestMaker.getInstance().getNewLoginRequestByCaptcha(new NewLoginRequest(mobile, "", sms, "1006", "2"));
        // This progress dialog stays open through the IM login: it is closed on the error branches
        // below, in IMLogin's early returns, or in handler case 4.
        ProgressUtil.showProgressDialog("正在登录", this);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<PersonInfoResponse>() {
            @Override
            public void onComplete(PersonInfoResponse result, String resultString) {
                if (result != null) {
                    Log.d("onComplete", "##===result:" + result.toString());
                    // Code 0 is the success branch; any other code dismisses the progress dialog
                    // and shows the server message.
                    if (result.code == 0) {
                        if (result.code == -1601016) {
                            showToast(result.message);
                            ProgressUtil.dismissProgressDialog();
                            return;
                        }
                        res = result;
                        sharedp.setPhoneNumber(mobile);
                        sharedp.setCurrentAccount(mobile);
                        sharedp.setTencentImAppId(result.tencentImAppId);
                        sharedp.setTencentImUserId(result.tencentImUserId);
                        sharedp.setTencentImUserSign(result.tencentImUserSign);
                        // Prefers a non-empty accountInfo.password, otherwise a non-null
                        // userInfo.password; if neither exists, the stored passwords are left as
                        // they were.
                        if (result.accountInfo != null && !StringUtil.isNullOrEmpty(result.accountInfo.password)) {
                            sharedp.setPassword(result.accountInfo.password);
                            sharedp.setCurrentPassword(result.accountInfo.password);
                        } else {
                            if (result.userInfo != null)
                                if (result.userInfo.password != null) {
                                    sharedp.setPassword(result.userInfo.password);
                                    sharedp.setCurrentPassword(result.userInfo.password);
                                }
                        }
                        // IMLogin reads these two values back, so they must be stored before
                        // message 111 is sent.
                        sharedp.setCurrenthxaccount(result.hxaccount);
                        sharedp.setCurrenthxpassword(result.hxpassword);
                        // Without userInfo the login flow stops here with the server message, and
                        // no IM login or navigation happens.
                        if (result.userInfo != null) {
                            SharedPrefHelper.getInstance().setFirstLogin(softApplication.getAppVersionName());
                            SharedPrefHelper.getInstance().setZhenLiaoSet(true);
                            if (result.userInfo.isVideoDoctor != null) {
                                String isVideoDoctor = result.userInfo.isVideoDoctor;
                                // isVideoDoctor and videoEmrStyle must be numeric strings, since
                                // Integer.parseInt throws NumberFormatException on anything else.
                                sharedp.setIsVideoDoctor(Integer.parseInt(isVideoDoctor));
                            }
                            if (result.userInfo.videoEmrStyle != null) {
                                String videoEmrStyle = result.userInfo.videoEmrStyle;
                                sharedp.setVideoEmrStyl(Integer.parseInt(videoEmrStyle));
                            }
                            LoginBizUtil.initJpush(LoginByVerificationCodeActivity.this, result.userInfo.mobile, null);
                            SoftApplication.softApplication.setUserInfo(result.userInfo);
                            // An empty interflow gives an attention count of 0; otherwise the
                            // string is parsed, e.g. "12" gives 12.
                            softApplication.attentionCount = result.userInfo.interflow.equals("") ? 0 : Integer.parseInt(result.userInfo.interflow);
                            SoftApplication.softApplication.setAccountInfo(result.accountInfo);
                            if (result.accountInfo != null) {
                                SharedPrefHelper.getInstance().setHeadUrl(result.accountInfo.head);
                            }
                            sharedp.setPhoneNumber(mobile);
                            SoftApplication.softApplication.setLonAndLatToSharedPref(result.userInfo.longitude, result.userInfo.latitude);
                            // IM login is queued as message 111 on the handler rather than run
                            // inline, so it starts after this callback returns, on the handler's
                            // thread.
                            handler.obtainMessage(111).sendToTarget();
                        } else {
                            showToast(result.message);
                        }
                    } else {
                        ProgressUtil.dismissProgressDialog();
                        // For code 10037 the number is still saved, the login status is set to
                        // false and FirstMainActivity is opened; the server message is shown as
                        // well.
                        if (result.code == 10037) {
                            sharedp.setPhoneNumber(mobile);
                            softApplication.setLoginStatus(false);
                            Intent intent = new Intent(LoginByVerificationCodeActivity.this, FirstMainActivity.class);
                            startActivity(intent);
                        }
                        showToast(result.message);
                    }
                } else {
                    ProgressUtil.dismissProgressDialog();
                    // A null result gets the generic login-error string resource.
                    showToast(R.string.register_toast_login_error);
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendCaptcha() {
        // Checks run in order (network, empty number, format), and each failure returns before the
        // countdown or request starts.
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            showToast(R.string.network_is_not_available);
            return;
        }
        String phone = et_id.getText().toString().trim();
        if (phone.equals("")) {
            showToast("手机号不能为空");
            return;
        }
        if (!VerifyCheck.isMobilePhoneVerify(phone)) {
            showToast("手机号格式不正确");
            return;
        }
        // The countdown starts before the request is sent, and only a null result stops it; a
        // non-zero code leaves it running.
        start();
        int num = 0;
        // The stored counter toggles, and the value read before the update is the one sent. For
        // example, stored 0 sends "0" and stores 1; the next call sends "1" and stores 0.
        int loginNumber = SharedPrefHelper.getInstance().getLoginNumber();
        if (loginNumber == 0) {
            num = 1;
            SharedPrefHelper.getInstance().setLoginNumber(num);
        } else {
            SharedPrefHelper.getInstance().setLoginNumber(num);
        }
        Request request = RequestMaker.getInstance().getLoginCodeRequest(phone, "" + loginNumber);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GetSmsCodeResponse>() {
            @Override
            public void onComplete(GetSmsCodeResponse result, String resultString) {
                if (result != null) {
                    if (result.code == 0) {
                        showToast(R.string.register_toast_getcaptcha_success);
                    } else {
                        showToast(result.msg);
                    }
                } else {
                    stop();
                    showToast(R.string.register_toast_getcaptcha_error);
                }
            }
        });
    }

    /**
     * Gets the captcha verification string from the dialog. The phone format was checked before
     * the dialog opened, so only network and emptiness are checked again here.
     */
    private void sendNewCaptcha(String captChaVerification) {
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            showToast(R.string.network_is_not_available);
            return;
        }
        String phone = et_id.getText().toString().trim();
        if (phone.equals("")) {
            showToast("手机号不能为空");
            return;
        }
        // The send button is disabled for the duration of the request to block duplicate sends. A
        // non-zero code re-enables it directly, and a null result re-enables it through stop().
        rl_send_verification_code.setEnabled(false);
        rl_send_verification_code.setClickable(false);
        int num = 0;
        // Same 0/1 toggle as in sendCaptcha: the previous stored value is the one placed in the
        // request.
        int loginNumber = SharedPrefHelper.getInstance().getLoginNumber();
        if (loginNumber == 0) {
            num = 1;
            SharedPrefHelper.getInstance().setLoginNumber(num);
        } else {
            SharedPrefHelper.getInstance().setLoginNumber(num);
        }
        Request request = RequestMaker.getInstance().getNewSendCodeLoginRequest(new NewSendCodeRequest(phone, "1006", "" + loginNumber, "2", captChaVerification));
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GetSmsCodeResponse>() {
            @Override
            public void onComplete(GetSmsCodeResponse result, String resultString) {
                if (result != null) {
                    if (result.code == 0) {
                        // Unlike sendCaptcha, the countdown starts only once the server reports
                        // code 0.
                        start();
                        ToastUtil.showToast(getApplicationContext(), Constants.TIPS_ALLREADY_SEND_SMS_CODE);
                    } else {
                        showToast(result.message);
                        rl_send_verification_code.setEnabled(true);
                        rl_send_verification_code.setClickable(true);
                    }
                } else {
                    stop();
                    showToast(R.string.register_toast_getcaptcha_error);
                }
            }
        });
    }

    /**
     * The timer and its task are created fresh by each start() and nulled by stop(); recLen is the
     * number of seconds left on the button label.
     */
    private Timer timer;
    private MyTimerTask myTimerTask;
    private int recLen = 60;//计时器总时长

    private void start() {
        // A new Timer is created on each call; the task runs at once and then every 1000 ms, so
        // the first label shown is 59s.
        timer = new Timer();
        myTimerTask = new MyTimerTask();
        rl_send_verification_code.setEnabled(false);
        rl_send_verification_code.setClickable(false);
        timer.schedule(myTimerTask, 0, 1000);//点击“发送验证码”后就调用此方法来做倒计时操作

    }

    private void stop() {
        // The null check lets stop() run when no countdown exists, as on the failed-request paths.
        // The label, color, button state and recLen are reset in every case.
        if (timer != null && myTimerTask != null) {
            myTimerTask.cancel();//将原任务从队列中移除
            timer.cancel();
            myTimerTask = null;
            timer = null;
        }
        tv_send_verification_code.setText("发送验证码");
        tv_send_verification_code.setTextColor(Color.parseColor("#52A2ED"));
        rl_send_verification_code.setEnabled(true);
        rl_send_verification_code.setClickable(true);
        // Resetting recLen here makes the next start() count down the full 60 seconds again.
        recLen = 60;//将计时器时长恢复为60s
    }

    /**
     * TimerTask.run executes on the Timer's background thread, so all view updates are handed to
     * runOnUiThread.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            //每秒在主线程更新一次倒计时
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Trace: starting from 60, tick 1 shows 59s and tick 60 shows 0s. Tick 61
                    // takes recLen to -1 and calls stop(), so the button re-enables after about 60
                    // seconds.
                    recLen--;//将总时长减去1
                    if (recLen < 0) {//当总时长小于0时
                        //任务结束
                        stop();
                    } else {
                        tv_send_verification_code.setText("重新发送(" + recLen + "s)");
                        tv_send_verification_code.setTextColor(Color.parseColor("#BBBBBB"));
                    }
                }
            });
        }
    }

    /**
     * 腾讯云登录
     */
    private void txIMLogin() {
        SDKInitUtil.initLogin(getApplicationContext());
    }

    /**
     * 登陆
     */
    private void IMLogin() {
        // Reads the IM credentials saved by newLogin. Each early return closes the progress dialog
        // itself, because message 4 will not arrive on those paths.
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            ProgressUtil.dismissProgressDialog();
            showToast(R.string.network_is_not_available);
            return;
        }
        String account = sharedp.getCurrenthxaccount();
        String pwd = sharedp.getCurrenthxpassword();
        if (StringUtil.isNullOrEmpty(account)) {
            ProgressUtil.dismissProgressDialog();
            showToast("帐号不能为空");
            return;
        }
        if (StringUtil.isNullOrEmpty(pwd)) {
            ProgressUtil.dismissProgressDialog();
            showToast("密码不能为空");
            return;
        }
        sharedp.setIschecked(true);
        // Success and error both send message 4, so the screen proceeds whatever the IM login
        // outcome. The accountid and name come from the user info set in newLogin.
        softApplication.loginIm(account, pwd, new LoginUtil.onLoginCallBack() {
            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(4);
            }

            @Override
            public void OnError(int code, String meg) {
                handler.sendEmptyMessage(4);
            }
        }, softApplication.getUserInfo().accountid, softApplication.getUserInfo().name);
        // The login status is set right after the call is issued, not inside the callbacks.
        softApplication.setLoginStatus(true);
    }

    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that builds the
     * activity, and messages from the background callbacks are handled there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111:
                    // Posting to the same handler runs the Tencent login first and then the second
                    // IM login, both on the handler's thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            txIMLogin();//登陆腾讯云
                            IMLogin();//异步登陆环信
                        }
                    });
                    break;
                case 4:
                    ProgressUtil.dismissProgressDialog();
                    // The launching intent's "code" extra picks the ending. With 10086, the result
                    // carries change01 "1000" back to the caller and the screen closes; otherwise
                    // the user's role is checked.
                    int resultStatus1 = getIntent().getIntExtra("code", 0);
                    if (resultStatus1 == 10086) {
                        Intent relustIntent = new Intent();
                        relustIntent.putExtra("change01", "1000");
                        setResult(resultCode, relustIntent);
                        finish();
                    } else {
                        // A staff type of "1005" or a non-empty doctorid only shows a toast and
                        // leaves this screen open. All other users get the token saved and
                        // MainActivity started.
                        if (softApplication.getUserInfo().stafftype.equals("1005")) {
                            showToast("您的身份是医生，请您下载医生端登陆，谢谢");
                        } else if (softApplication.getUserInfo() != null && StringUtil.isNotNull(softApplication.getUserInfo().doctorid)) {
                            showToast("您的身份是医生，请您下载医生端登陆，谢谢");
                        } else {
                            //给出token
                            SharedPrefHelper.getInstance().setUserToken(res.token);
                            //跳转到主页面
                            startActivity(new Intent(LoginByVerificationCodeActivity.this, MainActivity.class));
                            // An intent held in LoginActivity's static field is started after
                            // MainActivity and then cleared, so it fires once.
                            if (LoginActivity.jumpIntentAfterLogin != null) {
                                startActivity(LoginActivity.jumpIntentAfterLogin);
                                LoginActivity.jumpIntentAfterLogin = null;
                            }
                            finish();
                        }
                    }
                    break;
                // Case 3 opens MainActivity without finishing this screen; case 2 closes the
                // progress dialog and shows a login-failed toast.
                case 3:
                    Intent intent = new Intent(LoginByVerificationCodeActivity.this, MainActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    ProgressUtil.dismissProgressDialog();
                    showToast("登录失败，请重新登录！");
                    break;
            }
        }

        ;
    };

}
