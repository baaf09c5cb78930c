/*
 * Shows the staff member's balance summary above a paged list of income records, both fetched with
 * OkHttp GET requests built from the app's service address and the logged-in user's staff type and
 * id. getIncome loads the balance, and setData writes the available, total and withdrawn amounts
 * and keeps the available amount in balance, which the withdraw button checks. NetWorkDefinite
 * loads one page of ten records, and setDataIncome either replaces the list (page 1) or appends to
 * it. The field page is shared: onResume and pull-down reset it to 1, pull-up raises it, a failed
 * list request lowers it, and the response handler reads its value at handling time. Network
 * callbacks arrive off the main thread, so every UI change is posted with runOnUiThread.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brameria.hshhylyh.util.StringUtil;
import com.pridatec.oasismedical.widget.ObservableScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.widget.NoScrollListView;
import com.brameria.hshhylyh.maina_clinic.adapter.MineEaringsAdapter;
import com.brameria.hshhylyh.maina_clinic.adapter.MineEaringsAdapter1;
import com.brameria.hshhylyh.maina_clinic.bean.Income;
import com.brameria.hshhylyh.maina_clinic.bean.IncomeMoneyBean;
import com.brameria.hshhylyh.maina_clinic.response.MyIncome;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.OKHelper2;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.utils.CustomerDatePickerDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class  MineEarningsActivity1 extends BaseActivity {
    private static final String TAG = "";

    private PullToRefreshScrollView pullToRefreshScrollView;
    private TextView tv_mineearn_ktx, tv_mine_earn_sum, tv_mineearn_ytx;
    private LayoutInflater mInflater;
    private ImageView iv_set;
    private Income mIncome;
    private CustomerDatePickerDialog mDialog;
    private View ll_right2;
    private String intentKtx;
    private View mHeaderView;
    private PopupWindow pw;
    private MineEaringsAdapter1 mea;
    private NoScrollListView listview;
    /**
     * Starts at 1, the first page the server is asked for; the list request sends it as the
     * current parameter.
     */
    private int page = 1;
    /**
     * The adapter is handed this same list object, so page 1 clears and refills it in place and
     * later pages append to it.
     */
    private List<IncomeMoneyBean.DataBean.RecordsBean> mIncomelList = new ArrayList<>();
    private MyIncome mIncomeBean;
    private MineEaringsAdapter incomeMoneyAdapter;
    /**
     * Available amount from the last successful balance response; it stays 0 until one arrives,
     * and getSubmit treats 0 as no balance.
     */
    private double balance;
    private String withdraw;
    private String withDrawButton;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_mine_earnings_activity1);
    }

    @Override
    public void dealLogicBeforeInitView() {
        mIncome = new Income();
    }

    @Override
    public void initView() {
        showTitle(this, R.string.mineearnings_title);
        dealBack(this);
        ll_right2 = findViewById(R.id.ll_right2);
        iv_set = (ImageView) findViewById(R.id.iv_right);
        listview = (NoScrollListView) findViewById(R.id.expandlist);
        tv_mine_earn_sum = (TextView) findViewById(R.id.tv_mine_earn_sum);
        tv_mineearn_ktx = (TextView) findViewById(R.id.tv_mineearn_ktx1);
        tv_mineearn_ytx = (TextView) findViewById(R.id.tv_mineearn_ytx1);
        findViewById(R.id.txl_minearnings).setOnClickListener(this);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.mine_earning_pull);
        findViewById(R.id.earnings_tv_go_withDraw).setOnClickListener(this);

        iv_set.setOnClickListener(this);

        initExpandListView();
        initPopupWindow();
        //加载数据
        NetWorkDefinite();
    }
    @Override
    protected void onResume() {
        super.onResume();
        pullToRefreshScrollView.setFocusableInTouchMode(true);   //使布局中没有获得焦点
        pullToRefreshScrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
        // This runs on every return to the screen. The list request starts again from page 1.
        page = 1;
        // Both the balance and the first page are requested again; each response stops the refresh
        // indicator when its code is 200.
        getIncome();
        NetWorkDefinite();
        pullToRefreshScrollView.setFocusableInTouchMode(true);   //使布局中没有获得焦点
        pullToRefreshScrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
    }


    @Override
    public void dealLogicAfterInitView() {
        getIncome();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_right://点击侧边栏
                // Shows the menu below the right icon, shifted 100 dp left and 15 dp down,
                // converted to pixels with dpToPx.
                pw.showAsDropDown(iv_set, dpToPx(this,-100), dpToPx(this,15));
                break;
            //点击提现
            case R.id.txl_minearnings:
                getSubmit();
                break;
            //点击提现记录
            case R.id.earnings_tv_go_withDraw:
                startActivity(new Intent().setClass(this, WithdrawRecord2Activity.class));
                break;
            // These two ids belong to the popup layout; their clicks arrive here because
            // initPopupWindow registers this activity as their listener.
            case R.id.lay_minearn_txjl://提现记录
                startActivity(new Intent(this,WithdrawRecordActivity.class));
                break;
            case R.id.lay_minearn_txsz://提现设置
                startActivity(new Intent(this,GetMoneySet.class));
                break;
            default:
                break;
        }
    }

    private void getSubmit() {
        // Any non-zero balance opens the withdraw page; exactly 0, including before the balance
        // has loaded, only shows a toast.
        if (balance!=0) {
            //进入到提现页面
            Intent intent1 = new Intent().setClass(MineEarningsActivity1.this, OutMoneyActivity.class);
            // The amount travels as text; for example, a balance of 12.5 becomes the extra "12.5".
            intent1.putExtra("withdraw", String.valueOf(balance));
            startActivity(intent1);
        } else {
            ToastUtil.showToast(this, "没有余额");
        }
    }


    private void initExpandListView() {
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setPullLabel("上拉加载更多", PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshScrollView.setRefreshingLabel("正在加载...", PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshScrollView.setReleaseLabel("松开加载", PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshScrollView.setPullLabel("下拉刷新", PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshScrollView.setRefreshingLabel("正在刷新...", PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshScrollView.setReleaseLabel("松开刷新", PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ObservableScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                page = 1;
                getIncome();
                NetWorkDefinite();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                // page is advanced before the request is made. It is stepped back if the request
                // fails and stays advanced if it returns no records.
                page++;
                getIncome();
                NetWorkDefinite();
            }
        });
    }

    public void initPopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.activity_minearn_pop, null, false);
        // The last constructor argument makes the popup focusable, so it takes key and touch input
        // while shown.
        pw = new PopupWindow(view, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new ColorDrawable());
        View layMinearnTxjl = view.findViewById(R.id.lay_minearn_txjl);
        View layMinearnTxsz = view.findViewById(R.id.lay_minearn_txsz);
        layMinearnTxjl.setOnClickListener(this);
        layMinearnTxsz.setOnClickListener(this);
        // This listener sees touches on the popup's root that its two clickable rows do not
        // consume; it dismisses the popup and returns false so the touch is not marked as handled.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                }
                return false;
            }
        });
    }

    private void showApplyOpenDialog(String msg) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_earning, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog takes four fifths of the screen width and two fifths of its height; on a 1080
        // by 1920 screen that is 864 by 768 pixels. Multiplying before dividing keeps the integer
        // result exact for these sizes.
        lp.width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        lp.height = getResources().getDisplayMetrics().heightPixels * 2 / 5;
        window.setAttributes(lp);

        window.setGravity(Gravity.CENTER);
        TextView tv = (TextView) dialog.findViewById(R.id.dialog_earninng_tv);
        TextView confim = (TextView) dialog.findViewById(R.id.dialog_earninng_confim);
        tv.setText(msg);
        confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //余额
    private void getIncome() {
        // Without a network the method shows a toast and returns without sending anything.
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            showToast(R.string.network_is_not_available);
            return;
        }
        String stafftype = SoftApplication.softApplication.getUserInfo().stafftype;
        // ownerType is the user's staff type and ownerId is the staff id, both appended to the
        // base service address.
        Request request = new Request.Builder().url(SoftApplication.softApplication.getAppInfo().new_service + "/hisuc/balance?ownerType="+ stafftype +"&ownerId=" + SoftApplication.softApplication.getUserInfo().staffid).get().build();
        Log.i("earnings", "余额->url: " + request.url().toString());
        OkHttpClient client = OKHelper2.getInstance().okHttpClient;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed balance request only logs, so balance and the text views keep their
                // previous values.
                Log.i("earnings", "----余额-----失败----===" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is read here on the callback thread, before posting to the UI thread,
                // and only for successful responses; otherwise string stays null and the else
                // branch shows a toast.
                final String string = response.isSuccessful() ? NetUtil.bodyOf(response) : null;
                 runOnUiThread(new Runnable() {
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                // Parsing and setData share one try block, so a malformed body or
                                // a missing data object is printed instead of reaching the screen.
                                MyIncome myIncome = GsonUtil.getGsonInfo().fromJson(string, MyIncome.class);
                                Log.i("earnings", "------余额---成功----===" + string);
                                setData(myIncome);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showToast(MineEarningsActivity1.this, "服务器异常");
                        }
                    }
                });
            }

        });

    }


    /**
     * 余额
     * @param mIncomeBean
     */
    private void setData(MyIncome mIncomeBean) {
        // Only code 200 updates the screen; any other code shows the server's msg as a toast.
        if (mIncomeBean.code == 200) {
            pullToRefreshScrollView.onRefreshComplete();
            // The available amount is shown and also kept in balance for getSubmit.
            tv_mineearn_ktx.setText(mIncomeBean.data.balance+"");
            balance = mIncomeBean.data.balance;
            // The helper gets the string form of enterBalance; when it reports that as null or
            // empty, the total shows 0.00.
            if (!StringUtil.isNullOrEmpty(mIncomeBean.data.enterBalance + "")) {
                tv_mine_earn_sum.setText(mIncomeBean.data.enterBalance + " ");
            } else {
                tv_mine_earn_sum.setText("0.00" + " ");
            }
            //已提现
            tv_mineearn_ytx.setText(mIncomeBean.data.outBalance + " ");
        }else {
            ToastUtil.showToast(this,mIncomeBean.msg);
        }
    }


    //将dp大小转化为像素值
    private static int dpToPx(Context context, int dp) {
        // The cast truncates toward zero, so the popup's -100 dp at density 2 gives -200 plus 0.5,
        // which is -199.5, cast to -199.
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }

    //收入
    public void NetWorkDefinite() {
        String stafftype = SoftApplication.softApplication.getUserInfo().stafftype;
        // Ten records per page; page is read when the URL is built, so page 3 asks for
        // current=3&size=10, which is records 21 to 30.
        Request request = new Request.Builder().url(SoftApplication.softApplication.getAppInfo().new_service + "/hisuc/balance/flow/page?ownerType="+stafftype+"&ownerId=" + SoftApplication.softApplication.getUserInfo().staffid + "&current=" + page + "&size=" + 10).get().build();
        Log.i("earnings", "收入明细->url: " + request.url().toString());
        OkHttpClient client = OKHelper2.getInstance().okHttpClient;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("earnings", "----收入明细-----失败----===" + e.toString());
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Undoes the increment made by a pull-up; for example, a failed request
                        // for page 3 leaves page at 2, and page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        // The indicator is stopped here because no response handler will run for
                        // this request.
                        pullToRefreshScrollView.onRefreshComplete();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String string = response.isSuccessful() ? NetUtil.bodyOf(response) : null;
                MineEarningsActivity1.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                // Exceptions from parsing or from setDataIncome are caught and
                                // printed.
                                IncomeMoneyBean incomeBean = GsonUtil.getGsonInfo().fromJson(string, IncomeMoneyBean.class);
                                setDataIncome(incomeBean);
                                Log.i("earnings", "------收入明细---成功----===" + string);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showToast(MineEarningsActivity1.this, "服务器异常");
                        }
                    }
                });
            }

        });

    }

    private void setDataIncome(IncomeMoneyBean mIncomeBean) {
        // Responses with any other code are ignored here.
        if (mIncomeBean.code == 200) {

            // Page 1 clears the list and refills it from the server's records, which may be null.
            // The adapter is created once and reused after that.
            if (page == 1) {
                // A first page replaces everything, which covers pull-down refresh and returning
                // to the screen as well as the first load.
                mIncomelList.clear();
                if (mIncomeBean.data.records != null) {
                    mIncomelList.addAll(mIncomeBean.data.records);
                }
                pullToRefreshScrollView.onRefreshComplete();
                // The first successful page creates the adapter over mIncomelList; later first
                // pages pass the same list again and notify it.
                if (incomeMoneyAdapter == null) {
                    incomeMoneyAdapter = new MineEaringsAdapter(this, mIncomelList);
                    listview.setAdapter(incomeMoneyAdapter);

                } else {
                    incomeMoneyAdapter.setData(mIncomelList);
                    incomeMoneyAdapter.notifyDataSetChanged();
                }
                pullToRefreshScrollView.setFocusableInTouchMode(true);   //使布局中没有获得焦点

            } else {
                // A later page with null or no records ends the refresh with a toast and leaves
                // the list as it was.
                if (mIncomeBean.data.records == null || mIncomeBean.data.records.size() == 0) {
                    //加载不到更多数据
                    pullToRefreshScrollView.onRefreshComplete();
                    ToastUtil.showToast(this, "没有更多数据啦");
                } else {
                    //加载数据成功
                    mIncomelList.addAll(mIncomeBean.data.records);
                    // The adapter gets the grown list, so with ten per page, page 2 shows records
                    // 11 to 20 after the first ten.
                    incomeMoneyAdapter.setData(mIncomelList);
                    incomeMoneyAdapter.notifyDataSetChanged();
                    pullToRefreshScrollView.onRefreshComplete();;
                }
            }
        }
    }

    //返回页面时关闭弹出菜单
    @Override
    protected void onRestart() {
        super.onRestart();
        if (pw != null && pw.isShowing()) {
            //关闭pw
            pw.dismiss();
        }
    }
}
