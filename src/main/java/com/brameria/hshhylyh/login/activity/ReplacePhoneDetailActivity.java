/*
 * Lets a logged-in staff member replace the account's phone number in three server-checked steps.
 * On start it shows the identity-card value returned by getConfusionidCard. Once four characters
 * are entered in the ID box, checkIdcard asks the server about them and sets isChecked on a match,
 * which unlocks the send-code button. That button runs a word-captcha dialog, whose token goes to
 * getNewPhoneCaptcha. Success there starts a 60-second countdown driven by handler messages.
 * commitNewPhone then submits the new number and SMS code, and on success clears the session and
 * opens the login screen.
 */
package com.brameria.hshhylyh.login.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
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
import com.brameria.hshhylyh.login.bean.UserInfo;
import com.brameria.hshhylyh.login.helper.WordCaptchaHelper;
import com.brameria.hshhylyh.util.NoDoubleClickUtils;
import com.brameria.hshhylyh.utils.CommonUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.widget.PasswordUnderLineEditText;
import com.oasis.imagecaptcha.widget.WordCaptchaDialog;

/**
 * 更换手机号
 */
public class ReplacePhoneDetailActivity extends BaseActivity {

    /**
     * Filled only from the idcard field of the getConfusionidCard response.
     */
    private TextView tv_idcard;

    private TextView tv_replace_phone;//确定
    private TextView tv_getcaptcha;//发送验证码

    private EditText et_new_phone;//输入新手机号
    private EditText et_catpcha;
    private PasswordUnderLineEditText et_password_4;//输入身份证后四位

    /**
     * Set to true only when checkIdcard gets a match; nothing shown sets it back, so it stays true
     * for the life of the activity. Only the send-code branch reads it.
     */
    private boolean isChecked;
    private WordCaptchaHelper wordCaptchaHelper;
    private SharedPrefHelper sharedPrefHelper;
    /**
     * Seconds left before the send-code button works again; reset to 60 in initView and whenever
     * an SMS request finishes.
     */
    int timerOut = 60;
    /**
     * The staffid of the current user, read in dealLogicBeforeInitView; getConfusionidCard and
     * checkIdcard both send it to the server.
     */
    String nurseid;
    /**
     * Drives the countdown with what == 1 messages, each posted one second apart on the main
     * thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Decrements before drawing. After a successful send timerOut is 60, so the
                    // first tick shows 59s and the 59th tick reaches 0.
                    timerOut--;
                    tv_getcaptcha.setText("重新发送(" + timerOut + "s)");
                    tv_getcaptcha.setTextColor(Color.parseColor("#BBBBBB"));
                    // At zero it restores the click listener and label and clears every pending
                    // message, which ends the chain.
                    if (timerOut == 0) {
                        tv_getcaptcha.setOnClickListener(ReplacePhoneDetailActivity.this);
                        tv_getcaptcha.setText("发送验证码");
                        tv_getcaptcha.setTextColor(Color.parseColor("#52A2ED"));
                        handler.removeCallbacksAndMessages(null);
                    }
                    // While time remains it schedules the next tick and keeps the listener
                    // removed, so taps on the button do nothing during the countdown.
                    if (timerOut > 0) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                        tv_getcaptcha.setOnClickListener(null);
                    }
                    break;
            }
        }
    };


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_replace_phone_detail);
    }

    @Override
    public void dealLogicBeforeInitView() {
        dealBack(this);
        showTitle(ReplacePhoneDetailActivity.this, "更换手机号");
        // Assumes getUserInfo() is non-null here; the stafftype reads in the request methods below
        // make the same assumption.
        nurseid = softApplication.getUserInfo().staffid;
    }

    @Override
    public void dealLogicAfterInitView() {
        sharedPrefHelper = SharedPrefHelper.getInstance();
        // Needs nurseid, which was set in dealLogicBeforeInitView.
        getConfusionidCard(nurseid);
        wordCaptchaHelper = new WordCaptchaHelper(this);
        // Runs after the user solves the word captcha; captchaVerification is the token that
        // getNewPhoneCaptcha passes to the server.
        wordCaptchaHelper.setOnResultListener(new WordCaptchaDialog.OnResultsListener() {
            @Override
            public void onResultsClick(String captchaVerification) {
                String accountId = softApplication.getUserInfo().accountid;
                // With no accountId no SMS request is made, but the dialog is still hidden.
                if (accountId != null) {
                    String no = et_new_phone.getText().toString().trim();
                    getNewPhoneCaptcha(accountId,no,captchaVerification);
                    // Removing the listener blocks a second send while the request is in flight;
                    // the callback or the countdown puts it back.
                    tv_getcaptcha.setOnClickListener(null);
                }
                wordCaptchaHelper.hide();
            }
        });

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_getcaptcha://获取验证码
                // Until the server has matched the last four ID digits, every tap only shows the
                // ID error toast.
                if (isChecked) {
                    Editable et = et_new_phone.getText();
                    // A null Editable becomes a null string, which StringUtil.isNull is expected
                    // to reject.
                    String no = et == null ? null : et.toString().trim();
                    if (StringUtil.isNull(no)) {
                        showToast("请输入手机号码");
                        return;
                    }
                    // The number must pass both isPhoneNum and isMobilePhoneVerify; failing either
                    // shows the same format toast.
                    if (!StringUtil.isPhoneNum(no)) {
                        showToast("手机号格式不对");
                        return;
                    }
                    String phoneNum = et_new_phone.getText().toString().trim();
                    if (StringUtil.isMobilePhoneVerify(phoneNum)) {
                        UserInfo userInfo = softApplication.getUserInfo();
                        String accountId = userInfo != null ? userInfo.accountid : null;
                        if (accountId != null) {
                            // Ignores rapid repeat taps, so only one captcha dialog is requested.
                            if (!NoDoubleClickUtils.isDoubleClick()) {
                                wordCaptchaHelper.getImageCaptcha(et_new_phone);
                            }
                        }
                    } else {
                        showToast("手机号格式不对");
                    }

                } else {
                    showToast("身份证号输入有误");
                }
                break;
            case R.id.tv_replace_phone:
                String newphone = et_new_phone.getText().toString().trim();
                String captcha = et_catpcha.getText().toString().trim();
                // This path does not read isChecked; it depends only on a valid number and a
                // non-empty code. With an empty code nothing is sent and no toast appears.
                if (StringUtil.isMobilePhoneVerify(newphone)) {
                    if (captcha != null && !"".equals(captcha)) {
                        // Falls back to an empty account id when no user info is loaded, and the
                        // request is still sent.
                        String accountId = "";
                        UserInfo authinfo = softApplication.getUserInfo();
                        if (authinfo != null) {
                            accountId = authinfo.accountid;
                        }
                        commitNewPhone(accountId,newphone,captcha);
                    }

                } else {
                    showToast("手机号格式不对");
                }
                break;
        }
    }

    @Override
    public void initView() {

        tv_idcard = findViewById(R.id.tv_idcard);
        tv_getcaptcha = findViewById(R.id.tv_getcaptcha);
        // Both buttons share the activity as listener, and onClickEvent tells them apart by view
        // id.
        tv_getcaptcha.setOnClickListener(this);
        tv_replace_phone = findViewById(R.id.tv_replace_phone);
        tv_replace_phone.setOnClickListener(this);
        et_new_phone = findViewById(R.id.et_new_phone);
        et_catpcha = findViewById(R.id.et_catpcha);
        et_password_4 = findViewById(R.id.et_password_4);


        // The server check starts only when the widget reports index 4. Other indexes are ignored,
        // so a partly filled box never triggers a request.
        et_password_4.setTextIndexChangeListener(new PasswordUnderLineEditText.TextIndexChangeListener() {
            @Override
            public void onTextIndexChange(CharSequence text, int index) {
                if (index == 4) {
                    checkIdcard(text.toString());
                }

            }
        });
        //界面倒计时归零
        handler.removeCallbacksAndMessages(null);
        // Together with the preceding clear, this starts the screen with no countdown running and
        // a full 60 seconds.
        timerOut = 60;

    }

    /**
     * 校验身份证号 后四位
     */
    public void checkIdcard(String idcard) {
        // The same stafftype lookup is repeated in each request method, and each call reads the
        // current user again.
        String stafftype=SoftApplication.softApplication.getUserInfo().stafftype;
        // Every callback in this class first dismisses the progress dialog, then branches on null
        // result, code 0, or a server message.
        getNetWorkDate(RequestMaker.getInstance().checkIdCardSuffix(nurseid,stafftype,idcard),
                new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

                    @Override
                    public void onComplete(SubBaseResponse result, String resultstr) {
                        dismissProgressDialog();
                        if (result != null) {
                            if (result.code == 0) {//校验身份证后4位
                                // Only the string "1" counts as a match. Any other value shows the
                                // ID error and leaves isChecked as it was.
                                if (result.match.equals("1")) {
                                    isChecked = true;
                                } else {
                                    showToast("身份证号输入有误");
                                }
                            } else {
                                showToast(result.msg);
                            }
                        } else {
                            // A null result means the request or its parsing failed, and a generic
                            // error string is shown.
                            showToast(R.string.register_toast_getcaptcha_error);
                        }

                    }

                });
    }



    /**
     * 获取当前护士身份证号
     *
     * @param nurseid
     */
    public void getConfusionidCard(String nurseid) {
        String stafftype=SoftApplication.softApplication.getUserInfo().stafftype;
        getNetWorkDate(RequestMaker.getInstance().getConfusionidCard(nurseid,stafftype),
                new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

                    @Override
                    public void onComplete(SubBaseResponse result, String resultstr) {
                        dismissProgressDialog();
                        if (result != null) {
                            if (result.code == 0) {
                                // The value is shown exactly as the server returns it.
                                tv_idcard.setText(result.idcard);
                            } else {
                                showToast(result.msg);
                            }
                        } else {
                            showToast(R.string.register_toast_getcaptcha_error);
                        }
                    }

                });
    }

    /**
     * 获取手机验证码
     */
    public void getNewPhoneCaptcha(String accountid,String mobile,String captchaverification) {
        String stafftype=SoftApplication.softApplication.getUserInfo().stafftype;
        getNetWorkDate(RequestMaker.getInstance().getNewPhoneCaptcha(accountid,stafftype,mobile,captchaverification),
                new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

                    @Override
                    public void onComplete(SubBaseResponse result, String resultstr) {
                        dismissProgressDialog();
                        if (result != null) {
                            if (result.code == 0) {
                                // The first tick is posted one second later, so setting timerOut
                                // on the next line still happens before that tick runs.
                                handler.sendEmptyMessageDelayed(1, 1000);
                                timerOut = 60;
                                ToastUtil.showToast(getApplicationContext(),
                                        Constants.TIPS_ALLREADY_SEND_SMS_CODE);
                            } else {
                                showToast(result.msg);
                                // The server rejected the send, so the button that was disabled
                                // before the request is made clickable again at once.
                                tv_getcaptcha.setOnClickListener(ReplacePhoneDetailActivity.this);
                            }
                        } else {
                            // On a failed request the button, label and counter are fully reset
                            // and any stray countdown messages are removed.
                            tv_getcaptcha.setOnClickListener(ReplacePhoneDetailActivity.this);
                            tv_getcaptcha.setText("发送验证码");
                            timerOut = 60;
                            handler.removeCallbacksAndMessages(null);
                            showToast(R.string.register_toast_getcaptcha_error);
                        }
                    }
                });
    }


    /**
     * 确定更换手机号
     */
    public void commitNewPhone(String accountid,final String mobile,String smscode) {
        String stafftype=SoftApplication.softApplication.getUserInfo().stafftype;
        getNetWorkDate(RequestMaker.getInstance().getNewPhone(accountid,stafftype,mobile,smscode),
                new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

                    @Override
                    public void onComplete(SubBaseResponse result, String resultstr) {
                        dismissProgressDialog();
                        if (result != null) {
                            if (result.code == 0) {
                                // A successful change ends the session: the login flag, the
                                // in-memory user and the stored user info and token are all
                                // cleared before the app quits.
                                SoftApplication.softApplication.setLoginStatus(false);
                                SoftApplication.softApplication.setUserInfo(null);
                                SharedPrefHelper.getInstance().setUserInfo("");
                                SharedPrefHelper.getInstance().setUserToken("");
                                SoftApplication.softApplication.quit();
                                // Saves the new number through the helper taken in
                                // dealLogicAfterInitView, after the session data has been cleared.
                                sharedPrefHelper.setPhoneNumber(mobile);
                                // Sends the user to LoginActivity to log in again.
                                CommonUtil.skip(ReplacePhoneDetailActivity.this, LoginActivity.class);

                            } else {
                                showToast(result.msg);
                            }
                        } else {
                            showToast(R.string.register_toast_getcaptcha_error);
                        }
                    }
                });
    }


}
