/*
 * Runs an account-and-password login screen that first clears WebView cookies, may close other
 * tracked screens depending on the "type" extra, and wires the input fields to show or hide their
 * clear buttons. Tapping login validates the input, hashes the password with MD5 and sends a login
 * request. A usable response is stored in shared preferences and in the application object, then
 * control passes through the handler. Message 111 runs SDK setup and the IM login on a background
 * thread, and that login's callback always sends message 4. Message 4 either hands a result back
 * to the caller or opens MainActivity.
 */
package com.brameria.hshhylyh.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.pridatec.im.util.LoginUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.cacheimage.Util;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.helper.LoginBizUtil;
import com.brameria.hshhylyh.login.request.NewLoginRequest;
import com.brameria.hshhylyh.login.response.PersonInfoResponse;
import com.brameria.hshhylyh.main.activity.FirstMainActivity;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.splash.SDKInitUtil;
import com.brameria.hshhylyh.utils.LogUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.ProgressUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.widget.HhylDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Static, so it outlives this screen; when set, it is launched right after MainActivity and
     * then cleared, so it fires only once per login.
     */
    public static Intent jumpIntentAfterLogin;

    /**
     * 登录
     */
    private TextView mLoginTv;
    private TextView tv_yanzhengma;
    private String account_String;
    private String account_String2;
    private String password_String;
    private EditText et_id;
    private EditText et_password;
    private ImageView iv_id_cleartext;
    private ImageView iv_password_cleartext;
    /**
     * Compared with the "code" extra of the launching intent in handler case 4; a match sends a
     * result back instead of opening MainActivity, and the default of 0 never matches.
     */
    private int resultCode = 10086;
    private LinearLayout back_button;
    private HhylDialog hhylDialog;
    /**
     * Kept from a successful login response so handler case 4 can later save its token.
     */
    private PersonInfoResponse res;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_login);
        dealBack(this);
        showTitle(LoginActivity.this, getResources().getString(R.string.login_title));

    }

    @Override
    public void initView() {

        // finish() only marks this screen to close, so the setup below still runs after the
        // verification-code login screen is started.
        startActivity(new Intent(LoginActivity.this, LoginByVerificationCodeActivity.class));
        finish();

        // 清除cookie
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        // Type 1, 2 and 3 all close every tracked activity except MainActivity and LoginActivity
        // and then empty the shared list; 1 and 2 also show a reason (chat disabled, or expired
        // identity), while any other value, including the default 0, skips this.
        int type = getIntent().getIntExtra("type", 0);

        if (type == 3) {
            List<Activity> destroyActivities = SoftApplication.unDestroyActivityList;
            if (destroyActivities != null) {
                for (Activity activity : destroyActivities) {
                    if (activity != null && !(activity instanceof MainActivity) && !(activity instanceof LoginActivity)) {
                        activity.finish();
                    }
                }
                destroyActivities.clear();
            }
        } else if (type == 2) {
            List<Activity> arr = SoftApplication.unDestroyActivityList;
            if (arr != null) {
                for (Activity temp : arr) {
                    if (temp != null && !(temp instanceof MainActivity) && !(temp instanceof LoginActivity)) {
                        temp.finish();
                    }
                }
                arr.clear();

            }
            showToast("您的帐号身份信息已过期，请重新登陆");
        } else if (type == 1) {
            List<Activity> arr = SoftApplication.unDestroyActivityList;
            if (arr != null) {
                for (Activity temp : arr) {
                    if (temp != null && !(temp instanceof MainActivity) && !(temp instanceof LoginActivity)) {
                        temp.finish();
                    }
                }
                arr.clear();
            }
            showToast("您的帐号已被禁用聊天，请及时联系管理员");
        }

        mLoginTv = (TextView) findViewById(R.id.tv_login_btn);
        tv_yanzhengma = (TextView) findViewById(R.id.tv_yanzhengma);
        tv_yanzhengma.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_yanzhengma.getPaint().setAntiAlias(true);//抗锯齿
        tv_yanzhengma.setOnClickListener(this);
        TextView tv_find_password = (TextView) findViewById(R.id.tv_find_password);
        tv_find_password.setOnClickListener(this);

        View tv_register = findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);

        et_id = (EditText) findViewById(R.id.et_id);
        et_password = (EditText) findViewById(R.id.et_password);
        // Prefills the account with the last saved phone number, which is why the clear-icon
        // visibility is checked once here before any text changes.
        et_id.setText(sharedp.getPhoneNumber());

        iv_id_cleartext = (ImageView) findViewById(R.id.iv_id_cleartext);
        iv_password_cleartext = (ImageView) findViewById(R.id.iv_password_cleartext);

        iv_id_cleartext.setOnClickListener(this);
        iv_password_cleartext.setOnClickListener(this);


        iv_password_cleartext = (ImageView) findViewById(R.id.iv_password_cleartext);

        // The watchers below only react to later edits, so icons for text already present must be
        // shown here.
        if (et_id.getText().toString().length() > 0) {
            iv_id_cleartext.setVisibility(View.VISIBLE);
        }

        if (et_password.getText().toString().length() > 0) {
            iv_password_cleartext.setVisibility(View.VISIBLE);
        }

        et_id.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the account field also wipes the password, so a password is never left
                // paired with a blank account.
                if (s.length() > 0) {
                    iv_id_cleartext.setVisibility(View.VISIBLE);
                } else {
                    iv_id_cleartext.setVisibility(View.INVISIBLE);
                    et_password.setText("");
                }

            }
        });

        et_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_password_cleartext.setVisibility(View.VISIBLE);
                } else {
                    iv_password_cleartext.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    @Override
    public void dealLogicBeforeInitView() {

    }


    @Override
    public void dealLogicAfterInitView() {
        // Relies on mLoginTv having been found in initView, so this must run after it.
        mLoginTv.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_login_btn:// 登录
                // loginNew checks the network again itself, so this check only decides between
                // starting it and showing a toast.
                if (NetUtil.isNetDeviceAvailable(LoginActivity.this)) {
                    loginNew();
                } else {
                    showToast("网络异常");
                }
                break;

            case R.id.iv_id_cleartext:
                et_id.setText("");
                iv_id_cleartext.setVisibility(View.INVISIBLE);

                break;
            case R.id.iv_password_cleartext:
                et_password.setText("");
                iv_password_cleartext.setVisibility(View.INVISIBLE);

                break;
            case R.id.tv_find_password:
                startActivity(new Intent(LoginActivity.this, FindPswActivity.class));
                break;
            case R.id.tv_register:
                // Request code 1; onActivityResult only passes the result to super, so nothing
                // here reacts to it.
                startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), 1);
                break;
            case R.id.tv_yanzhengma:// 验证码登录
                Intent inent = new Intent(LoginActivity.this, LoginByVerificationCodeActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing verification-code screen in the task
                // and closes anything above it.
                inent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(inent);
                break;
            case R.id.back_button:// 返回
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * 环信登陆操作
     */

    private void IMLogin() {
        // The progress dialog opened by loginNew is still showing at this point, so every early
        // return here dismisses it first.
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            // 无网络
            ProgressUtil.dismissProgressDialog();
            showDialog(getString(R.string.network_is_not_available));
            return;
        }
        // Reads the IM credentials that loginNew saved from the login response just before sending
        // message 111.
        final String mobile = sharedp.getCurrenthxaccount();
        final String pwd = sharedp.getCurrenthxpassword();
        if (StringUtil.isNullOrEmpty(mobile)) {
            ProgressUtil.dismissProgressDialog();
            showDialog("帐号不能为空");
            return;
        }
        if (StringUtil.isNullOrEmpty(pwd)) {
            ProgressUtil.dismissProgressDialog();
            showDialog("密码不能为空");
            return;
        }

        sharedp.setIschecked(true);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // loginIm runs on this background thread, and both callbacks send message 4, so
                // navigation goes ahead whether the IM login succeeds or fails.
                softApplication.loginIm(mobile, pwd, new LoginUtil.onLoginCallBack() {

                    @Override
                    public void onSuccess() {
                        handler.sendEmptyMessage(4);
                        Log.i("zhuds", "======环信登陆成功========");
                    }

                    @Override
                    public void OnError(int code, String msg) {
                        handler.sendEmptyMessage(4);
                        Log.i("zhuds", "======环信登陆失败========");
                    }
                }, softApplication.getUserInfo().accountid, softApplication.getUserInfo().name);
            }
        }).start();
        // Runs as soon as the thread is started, before the IM login has returned.
        softApplication.setLoginStatus(true);

    }

    /**
     * 登录操作
     */
    private void loginNew() {
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            // 无网络
            showDialog(getString(R.string.network_is_not_available));
            return;
        }
        account_String = et_id.getText().toString().trim();
        // Input is trimmed before checking, so " 123456 " counts as 6 characters and passes, while
        // "12345" fails the 6 to 12 length rule.
        String password_String = et_password.getText().toString().trim();

        if (StringUtil.isNullOrEmpty(account_String)) {
            showDialog("帐号不能为空");
            return;
        }

        if (StringUtil.isNullOrEmpty(password_String)) {
            showDialog("密码不能为空");
            return;
        }

        if (password_String.length() < 6 || password_String.length() > 12) {
            showDialog("密码6~12位");
            return;
        }

        String pwd = null;
        // If hashing throws, the trace is printed and pwd stays null, and the request below is
        // still built with it.
        try {
            pwd = Util.MD5(password_String);
        } catch (Exception e) {
            e.printStackTrace();
        }

        hideKeyboard();
        Request request = RequestMaker.getInstance().getNewLoginRequest(new NewLoginRequest(account_String, pwd, "", "1006", "2"));

        // Stays up across the network call; each failure branch below, or handler case 4,
        // dismisses it.
        ProgressUtil.showProgressDialog("正在登录", this);
        // 网络访问
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<PersonInfoResponse>() {
            @Override
            public void onComplete(PersonInfoResponse result, String resultString) {
                // 分析返回参数
                if (result != null) {
                    if (result.code == 0) {

                        if (result.code == -1601016) {
                            ProgressUtil.dismissProgressDialog();
                            showToast(result.message);
                            return;
                        }
                        res = result;
                        sharedp.setPhoneNumber(account_String); // 保存最后登录的手机号
                        sharedp.setCurrentAccount(account_String); // 保存登录参数
                        // 腾讯IM登录相关参数设置
                        sharedp.setTencentImAppId(result.tencentImAppId);
                        sharedp.setTencentImUserId(result.tencentImUserId);
                        sharedp.setTencentImUserSign(result.tencentImUserSign);
                        // A non-empty account password takes priority; the user password is used
                        // only when the account info has none and the user info's password is
                        // non-null.
                        if (result.accountInfo != null && !StringUtil.isNullOrEmpty(result.accountInfo.password)) {
                            sharedp.setPassword(result.accountInfo.password);
                            sharedp.setCurrentPassword(result.accountInfo.password);
                        } else if (result.userInfo != null && result.userInfo.password != null) {
                            sharedp.setPassword(result.userInfo.password);
                            sharedp.setCurrentPassword(result.userInfo.password);
                        }

                        sharedp.setCurrenthxaccount(result.hxaccount);
                        sharedp.setCurrenthxpassword(result.hxpassword);
                        // Without user info the response is treated as a failure and its message
                        // is shown, even though its code was 0.
                        if (result.userInfo != null) {
                            SharedPrefHelper.getInstance().setFirstLogin(softApplication.getAppVersionName());
                            SharedPrefHelper.getInstance().setZhenLiaoSet(true);
                            if (result.userInfo.isVideoDoctor != null) {
                                String isVideoDoctor = result.userInfo.isVideoDoctor;
                                // parseInt throws NumberFormatException for text that is not a
                                // whole number, such as "" or "1.0".
                                sharedp.setIsVideoDoctor(Integer.parseInt(isVideoDoctor));
                            }
                            if (result.userInfo.videoEmrStyle != null) {
                                String videoEmrStyle = result.userInfo.videoEmrStyle;
                                sharedp.setVideoEmrStyl(Integer.parseInt(videoEmrStyle));
                            }

                            // 设置极光相关参数
                            LoginBizUtil.initJpush(LoginActivity.this, result.userInfo.mobile, null);
                            SoftApplication.softApplication.setUserInfo(result.userInfo);
                            // An empty interflow gives 0; otherwise it is parsed, so "3" gives 3.
                            softApplication.attentionCount = !result.userInfo.interflow.equals("") ? Integer.parseInt(result.userInfo.interflow) : 0;
                            SoftApplication.softApplication.setAccountInfo(result.accountInfo);

                            // 将头像保存起来
                            if (result.accountInfo != null) {
                                SharedPrefHelper.getInstance().setHeadUrl(result.accountInfo.head);
                            }

                            sharedp.setPhoneNumber(account_String); // 保存最后登录的手机号
                            SoftApplication.softApplication.setLonAndLatToSharedPref(result.userInfo.longitude, result.userInfo.latitude);

                            // Hands the IM login to the handler; the progress dialog stays open
                            // until case 4 or a validation failure in IMLogin.
                            handler.obtainMessage(111).sendToTarget();
                        } else {
                            ProgressUtil.dismissProgressDialog();
                            showToast(result.message);
                        }

                    } else {
                        ProgressUtil.dismissProgressDialog();
                        // Code 10037 still saves the phone number, marks the user logged out and
                        // opens FirstMainActivity before the server message is shown.
                        if (result.code == 10037) {
                            sharedp.setPhoneNumber(account_String);
                            softApplication.setLoginStatus(false);
                            Intent intent = new Intent(LoginActivity.this, FirstMainActivity.class);
                            startActivity(intent);
                        }
                        showToast(result.message);
                    }
                } else {
                    // A null result gets a fixed error string instead of a server message.
                    ProgressUtil.dismissProgressDialog();
                    showToast(R.string.register_toast_login_error);
                }
            }
        });

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            switch (what) {
                // Opens MainActivity and then any pending jump intent, but, unlike case 4, leaves
                // this screen open.
                case 3:
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    if (jumpIntentAfterLogin != null) {
                        startActivity(jumpIntentAfterLogin);
                        jumpIntentAfterLogin = null;
                    }
                    break;
                case 2:
                    ProgressUtil.dismissProgressDialog();
                    showDialog("登录失败，请重新登录！");
                    break;
                case 4:
                    ProgressUtil.dismissProgressDialog();

                    // Reads the extra from the intent that started this screen; without a "code"
                    // extra the value is 0 and the normal path runs.
                    intent = LoginActivity.this.getIntent();
                    int code = intent.getIntExtra("code", 0);

                    if (code == resultCode) {
                        Intent dataIntent = new Intent();
                        dataIntent.putExtra("change01", "1000");
                        // Returns "change01" = "1000" under result code 10086 to whichever screen
                        // launched this one for a result.
                        LoginActivity.this.setResult(resultCode, dataIntent);
                        LoginActivity.this.finish();
                    } else {

                        // Accounts with staff type "1005" or a non-empty doctor id get a dialog
                        // and stay on this screen, with the token left unsaved.
                        if (softApplication.getUserInfo().stafftype.equals("1005")) {
                            showDialog("您的身份是医生，请您下载医生端登陆，谢谢");

                        } else if (softApplication.getUserInfo() != null && StringUtil.isNotNull(softApplication.getUserInfo().doctorid)) {
                            showDialog("您的身份是医生，请您下载医生端登陆，谢谢");
                        } else {


                            // The token is saved only on this path, right before MainActivity
                            // opens.
                            SharedPrefHelper.getInstance().setUserToken(res.token);
                            intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            if (jumpIntentAfterLogin != null) {
                                startActivity(jumpIntentAfterLogin);
                                jumpIntentAfterLogin = null;
                            }
                            LoginActivity.this.finish();

                        }


                    }
                    break;
                case 111:
                    // Posting puts the work back on this handler's queue, so it runs after the
                    // current message has been handled.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            SDKInitUtil.initLogin(getApplicationContext());
                            LoginActivity.this.IMLogin();
                        }
                    });
                    break;


            }
        }
    };

    /**
     * 获取昵称
     */
    protected String getNickname(String nickname) {
        // Only a name built from exactly five "_and_" parts yields its first part:
        // "a_and_b_and_c_and_d_and_e" gives "a", while four parts, or a trailing "_and_" (whose
        // empty last part split drops), give "".
        if (StringUtil.isNullOrEmpty(nickname)) {
            return "";
        }
        if (!nickname.contains("_and_")) {
            return "";
        }
        String[] splitArray = nickname.split("_and_");
        if (splitArray != null && splitArray.length == 5) {
            LogUtil.log("splitArray[0]===" + splitArray[0]);
            return splitArray[0];
        }
        return "";
    }

    /**
     * Static, so the two-press window is shared by every instance of this screen.
     */
    private static Boolean isExit = false;

    /**
     * 两次点击退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        // Returns false for every key, back included.
        return false;
    }

    private void exitBy2Click() {
        // The first back press arms the flag for 2000 ms, after which a timer thread clears it; a
        // second press inside that window closes this screen, calls the application's quit and
        // ends the process.
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit;
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后重置退出标记

        } else {
            finish();
            SoftApplication.softApplication.quit();
            System.exit(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with JPushInterface.onPause below so the push library sees each resume and pause
        // of this screen.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    private void showDialog(String sTitle) {
        // A single dialog is created once and reused, and the text is set on every call, so a new
        // message replaces the one already showing.
        if (hhylDialog == null) {
            // Both button listeners are empty, so the buttons run no code of their own here.
            hhylDialog = new HhylDialog(LoginActivity.this, new HhylDialog.HhylDialogclickLitener() {
                @Override
                public void onOkButtonClick(View v) {

                }

                @Override
                public void onChanceButtonClick(View v) {

                }
            });
        }

        if (!hhylDialog.isShowing()) {
            hhylDialog.show();
            // The cancel button is hidden each time the dialog is shown, leaving only the "好的"
            // button.
            hhylDialog.hideChanceButton();
        }
        hhylDialog.setdialogText(sTitle, "好的", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any progress dialog still open from a login that had not finished when this
        // screen was destroyed.
        ProgressUtil.dismissProgressDialog();

    }
}
