/*
 * First step of account deletion: shows the signed-in user's masked phone number, opens the
 * agreement page in a web screen, and on the next button asks the server for the account balance.
 * The balance query runs through OkHttp's enqueue, and its callback switches to the UI thread
 * before parsing the reply. A balance of exactly zero leads to LogoutPhoneCheckActivity, and any
 * other balance leads to LogoutFailActivity. The mobile number is read once from the application's
 * user info and is also passed on to the next screen.
 */
package com.brameria.hshhylyh.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brameria.hshhylyh.util.StringUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.login.bean.BalanceReturnResult;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.NoDoubleClickUtils;
import com.brameria.hshhylyh.utils.StatusBarUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 注销账号页面
 */
public class LogoutActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ll_left)
    public LinearLayout ll_left;
    @BindView(R.id.ll_agree)
    LinearLayout llAgree;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    private String mobile;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_logout);
    }

    @Override
    public void dealLogicBeforeInitView() {

        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#548AFF"));
        // getUserInfo() is dereferenced directly, so this screen requires a signed-in user; a null
        // user info would throw here.
        mobile = softApplication.getUserInfo().mobile;

        // The ButterKnife-bound views must already be bound when this runs, because listeners are
        // set on them here.
        ll_left.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        llAgree.setOnClickListener(this);
    }

    @Override
    public void initView() {
        String mobilePhone = StringUtil.getEncryptPhone(mobile);
        // The masked number is put into the sentence template; for example, a masked value of
        // 138****0000 gives "将138****0000所绑定的账号注销".
        tvPhone.setText(String.format("将%s所绑定的账号注销", mobilePhone));
        tv_title.setText("注销账号");
    }


    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.ll_agree:
                Intent intentAgree = new Intent(this, WebActivityForHome.class);
                intentAgree.putExtra("webInfo", "https://app.example/cancellation");
                startActivity(intentAgree);
                break;
            case R.id.btn_next:
                //先判断是否有余额
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    getIsLogout();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 查询余额
     */
    private void getIsLogout() {
        // ownerType and ownerId are taken from the application's user info, stafftype and staffid,
        // and appended to the new_service base as raw query values.
        Request request = new Request.Builder()
                .url(SoftApplication.softApplication.getAppInfo().new_service + "/hisuc/balance?ownerType=" + SoftApplication.softApplication.getUserInfo().stafftype
                        + "&ownerId=" + SoftApplication.softApplication.getUserInfo().staffid)
                .get().build();
        OKHelper.getInstance().okHttpClient
                .newCall(request).enqueue(new Callback() {
            // A failed request leaves the screen unchanged, with no message or navigation.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, on OkHttp's callback thread, because string() does
                // blocking I/O. Views may only be touched from the UI thread, so the rest of the
                // work is posted with runOnUiThread.
                final String responseData = response.body().string();
                LogoutActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("devlog", "------是否可注销---成功----===" + responseData);
                            // Parsing and branching sit inside the try, so malformed JSON or a
                            // null field prints a stack trace and leaves the screen unchanged.
                            BalanceReturnResult balanceReturnResult = GsonUtil.getGsonInfo().fromJson(responseData, BalanceReturnResult.class);
                            // On this endpoint only code 200 means success; any other code shows
                            // the server's msg as a toast.
                            if (balanceReturnResult.getCode() == 200) {
                                //返回成功

                                BalanceReturnResult.DataBean data = balanceReturnResult.getData();
                                // If the data is null, nothing happens and the user stays on this
                                // screen.
                                if (data != null) {
                                    double balance = data.getBalance();
                                    //判断返回余额
                                    if (balance == 0) {
                                        //跳转至注销归属手机号验证界面
                                        Intent intent = new Intent(LogoutActivity.this, LogoutPhoneCheckActivity.class);
                                        intent.putExtra("mobile", mobile);
                                        startActivity(intent);
                                    } else {
                                        //注销失败
                                        Intent intent = new Intent(LogoutActivity.this, LogoutFailActivity.class);
                                        startActivity(intent);
                                    }
                                }

                            } else {
                                ToastUtil.showToast(LogoutActivity.this, balanceReturnResult.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


}
