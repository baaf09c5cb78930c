/*
 * Runs the withdrawal confirmation flow: a word-captcha check, then an SMS code, then submission
 * through the bank card fragment held in the pager. getImageCaptcha stores the amount and flag and
 * requests the captcha. A passed captcha posts the amount and the user's data to the withdraw
 * verify endpoint, and a reply with code 200 opens the SMS dialog. The dialog's handler counts
 * down 60 seconds on message 1 and focuses the code field on message 2. Once the code is fully
 * typed it goes to the fragment's submitOutMoney, but only when flag is 1; withdraw and flag are
 * shared fields that each step overwrites.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.login.helper.WordCaptchaHelper;
import com.brameria.hshhylyh.maina_clinic.bean.ChooseBankCardBean;
import com.brameria.hshhylyh.maina_clinic.fragment.OutMoneyBankCardFragment;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.OKHelper2;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.widget.PwdEditText;
import com.oasis.imagecaptcha.widget.WordCaptchaDialog;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OutMoneyActivity extends BaseActivity {

    private TextView tv_time,tv_bank_card;
    /**
     * 控制提现流程的标识
     */
    int flag=0;
    /**
     * Seconds left before a resend is allowed; reset to 60 in showDialog and after each passed
     * captcha.
     */
    int timerOut = 60;
    /**
     * Message 1 ticks the countdown once a second by re-posting itself, and message 2 focuses the
     * code field and opens the keyboard. Both use tv_time and ed_password, which are assigned only
     * when showDialog builds the dialog.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                timerOut--;
                tv_time.setText(timerOut + "s");
                // At zero the label becomes a resend link that restarts the captcha with the last
                // amount and flag; removing all callbacks also drops any pending message 2.
                if (timerOut == 0) {
                    tv_time.setText("重新发送");
                    handler.removeCallbacksAndMessages(null);
                    tv_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getImageCaptcha(withdraw + "", flag);
                        }
                    });
                }
                // The chain stops once no time is left: the tick that brings the count from 1 to 0
                // posts nothing further.
                if (timerOut > 0) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 2) {
                //输入框获取焦点并弹出软键盘
                ed_password.setFocusable(true);
                ed_password.setFocusableInTouchMode(true);
                ed_password.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) ed_password.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(ed_password, 0);
            }
        }
    };
    /**
     * Built on the first showDialog call and reused afterwards, together with tv_time, ed_password
     * and relativeLayout.
     */
    Dialog dialog;
    private ArrayList<Fragment> fragmentList;
    private ViewPager mViewPager;
    private OutMoneyBankCardFragment outMoneyBankCardFragment;
    private PwdEditText ed_password;
    LinearLayout relativeLayout;
    //验证码验证器
    private WordCaptchaHelper wordCaptchaHelper;

    public String withdraw;//提现金额


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_out_money);
    }

    @Override
    public void dealLogicBeforeInitView() {
        dealBack(this);
        showTitle(this, "提现");
        // The amount arrives as a string extra and is sent unchanged as balance; getImageCaptcha
        // and sendMobileCaptcha overwrite it with whatever amount they are given.
        withdraw = getIntent().getStringExtra("withdraw");
    }

    @Override
    public void initView() {
        tv_bank_card = findViewById(R.id.tv_bank_card);
        tv_bank_card.setOnClickListener(this);
        mViewPager = findViewById(R.id.mViewPager);
    }

    @Override
    public void dealLogicAfterInitView() {

        // The pager holds a single page, the bank card fragment, whose reference is kept so that
        // checkMobileCaptcha can call submitOutMoney on it.
        fragmentList=new ArrayList<>();
        outMoneyBankCardFragment=new OutMoneyBankCardFragment();
        fragmentList.add(outMoneyBankCardFragment);
        MyFrageStatePagerAdapter myFrageStatePagerAdapter=new MyFrageStatePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myFrageStatePagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //初始化验证码对应的module
        wordCaptchaHelper=new WordCaptchaHelper(this);
        //设置监听滑动监听
        wordCaptchaHelper.setOnResultListener(new WordCaptchaDialog.OnResultsListener() {
            @Override
            public void onResultsClick(String result) {
                //获取短信验证码
                sendMobileCaptcha(withdraw,flag,result);
                //重置60秒的倒计时
                timerOut = 60;
                //隐藏刚刚滑动的验证码的对话框。
                wordCaptchaHelper.hide();
            }
        });

    }

    /** 获取滑动的验证码 */
    public void getImageCaptcha(String withdraw,int flag){
        // Amount and flag are stored so that the captcha callback and the resend link later reuse
        // the same values.
        this.flag=flag;
        this.withdraw=withdraw;
        // The captcha is requested for the signed-in user's mobile; its result comes back through
        // the listener set in dealLogicAfterInitView.
        wordCaptchaHelper.getImageCaptcha(softApplication.getUserInfo().mobile);
    }





    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
        // Every click goes on to the base class handler.
        super.onClick(v);
    }

    @Override
    public void onClickEvent(View v) {

    }

    /**
     * 获取短信验证码
     */
    public void sendMobileCaptcha(String withdraw,int flag,String captchaVerification) {
        this.flag=flag;
        this.withdraw=withdraw;
        // With no network only a toast is shown, and no request or dialog follows.
        if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
            showToast(R.string.network_is_not_available);
            return;
        }
        try {
            // The body carries the token from the word check, a fixed client and function type,
            // the user's mobile, the amount as balance, and the staff id and staff type as owner.
            JSONObject jo=new JSONObject();
            jo.put("captchaVerification",captchaVerification);
            jo.put("captchaClient","NURSE");
            jo.put("functionType","OTHER");
            jo.put("mobile",softApplication.getUserInfo().mobile);
            jo.put("balance",withdraw);
            jo.put("captchaVerification",captchaVerification);
            jo.put("ownerId",SoftApplication.softApplication.getUserInfo().staffid);
            jo.put("ownerType",SoftApplication.softApplication.getUserInfo().stafftype);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jo.toString());
            // Posted as JSON to the withdraw verify path under the app's new_service base address,
            // asynchronously through the shared OkHttp client.
            Request request = new Request.Builder().url(SoftApplication.softApplication.getAppInfo().new_service+"/hisuc/balance/flow/withdraw/verify").post(requestBody).build();
            Log.i("devlog","发送短信->url: "+request.url().toString());
            OKHelper2.getInstance().okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A transport failure is only logged: no toast appears and the dialog stays
                    // closed.
                    Log.i("devlog","----发送短信-----失败----==="+e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The body is read on the callback thread, and the result is then handled on
                    // the UI thread, because Android allows views and toasts to be touched only
                    // there.
                    final String result = NetUtil.bodyOf(response);


                    OutMoneyActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                try {
                                    Log.i("devlog","------发送短信---成功----==="+result);
                                    ChooseBankCardBean cardBean= GsonUtil.getGsonInfo().fromJson(result,ChooseBankCardBean.class);
                                    // HTTP success alone is not enough: the body's code must be
                                    // 200 for the SMS dialog to open, otherwise its msg is shown;
                                    // a parse failure is only printed.
                                    if(cardBean.code==200){
                                        //发送成功，弹出输入框并开启定时器
                                        showDialog();
                                    }else{
                                        ToastUtil.showToast(OutMoneyActivity.this, cardBean.msg);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtil.showToast(OutMoneyActivity.this, "服务器异常");
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
        }




    }

    /**
     * Receives the complete code typed into the dialog; the code reaches the server only through
     * the fragment's submitOutMoney.
     */
    public void checkMobileCaptcha(String captcha) {
        if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
            showToast(R.string.network_is_not_available);
            return;
        }
        if (flag == 1) {
            outMoneyBankCardFragment.submitOutMoney(withdraw,captcha);// 提交
        }

    }
    //显示短信验证码输入对话框
    public void showDialog() {
        // The dialog is set up only once; later calls skip straight to restarting the timer.
        if (dialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_sms, null);
            dialog = new Dialog(this, R.style.Theme_dialog);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            // 获取对话框当前的参数值
            WindowManager.LayoutParams wl = window.getAttributes();
            // Sized relative to the screen: a 1080 by 1920 pixel display gives an 864 by 768
            // dialog.
            wl.width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
            wl.height = getResources().getDisplayMetrics().heightPixels * 2 / 5;
            window.setAttributes(wl);
            window.setGravity(Gravity.CENTER);
            relativeLayout = (LinearLayout) dialog.findViewById(R.id.dialog);
            tv_time = (TextView) dialog.findViewById(R.id.tv_time);
            TextView tv_moile = (TextView) dialog.findViewById(R.id.tv_moile);
            String mobile = SoftApplication.softApplication.getUserInfo().mobile;
            if (mobile != null) {
                // Masks the middle of the number: an 11-digit mobile keeps its first three and
                // last four digits around four asterisks.
                tv_moile.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, 11));
            }
            // The label starts with no click listener; the handler adds one only when the
            // countdown reaches zero.
            tv_time.setOnClickListener(null);
            ed_password = (PwdEditText) view.findViewById(R.id.ed_password);
            // 设置输入框的选中颜色
            ed_password.setcheckedColorColor(Color.parseColor("#52a2ed"));

            // 设置监听
            ed_password.setOnTextChangeListener(new PwdEditText.OnTextChangeListener() {
                @Override
                public void onTextChange(String text) {
                    // The check runs once the input reaches the field's full code length, so
                    // partial entries are never submitted.
                    if (text.length() == ed_password.getTextLength()) {
                        checkMobileCaptcha(text);
                    }
                }
            });
            // Closing the dialog stops the countdown ticks but keeps the current timerOut value.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    handler.removeMessages(1);
                }
            });
        }
        // Pending messages are cleared first so two tick chains never run at once, which would
        // make the countdown lose two seconds every second.
        handler.removeCallbacksAndMessages(null);
        timerOut = 60;
        if (!dialog.isShowing()) {
            dialog.show();
        }
        handler.sendEmptyMessageDelayed(1, 1000);
        // The focus message runs 100 ms after show has been called, well before the first
        // countdown tick.
        handler.sendEmptyMessageDelayed(2, 100);
    }

    // 抖动动画效果
    public void douDou() {
        // Shakes the dialog and then clears the entered code; the shake is skipped when
        // relativeLayout is still null.
        startShakeByPropertyAnim(relativeLayout, 0.9f, 1.1f, 10f, 1000);
        // 清空密码框

        ed_password.clearText();
    }

    /**
     * Scale goes from 1 to scaleSmall at a quarter of the run, holds scaleLarge from half to three
     * quarters, then returns to 1. Rotation alternates between minus and plus shakeDegrees every
     * tenth of the run. With douDou's values that is nine 10-degree tilts, 100 ms apart, over one
     * second.
     */
    private void startShakeByPropertyAnim(View view, float scaleSmall,
                                          float scaleLarge, float shakeDegrees, long duration) {
        if (view == null) {
            return;
        }

        // 第一步：让View绕着自身的中心点进行缩放（前提是在不考虑平移的情况下）
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X, Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, scaleSmall),
                Keyframe.ofFloat(0.5f, scaleLarge),
                Keyframe.ofFloat(0.75f, scaleLarge),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y, Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, scaleSmall),
                Keyframe.ofFloat(0.5f, scaleLarge),
                Keyframe.ofFloat(0.75f, scaleLarge),
                Keyframe.ofFloat(1f, 1f));

        // 第二步：进行左右来回的摇晃
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(
                View.ROTATION, Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -shakeDegrees),
                Keyframe.ofFloat(0.2f, shakeDegrees),
                Keyframe.ofFloat(0.3f, -shakeDegrees),
                Keyframe.ofFloat(0.4f, shakeDegrees),
                Keyframe.ofFloat(0.5f, -shakeDegrees),
                Keyframe.ofFloat(0.6f, shakeDegrees),
                Keyframe.ofFloat(0.7f, -shakeDegrees),
                Keyframe.ofFloat(0.8f, shakeDegrees),
                Keyframe.ofFloat(0.9f, -shakeDegrees),
                Keyframe.ofFloat(1.0f, 0f));

        // 第三步： 组合以上两个动画效果
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                pvhScaleX, pvhScaleY, pvhRotate);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Serves pages straight from fragmentList, so the pager shows exactly the fragments added in
     * dealLogicAfterInitView.
     */
    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter{

        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
