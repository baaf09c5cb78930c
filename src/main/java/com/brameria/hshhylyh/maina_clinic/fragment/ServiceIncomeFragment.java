/*
 * Shows a staff member's balance and a paged list of balance-flow records, both fetched over HTTP
 * with OkHttp using the staff type and id from SoftApplication. onCreateView reads the showTop
 * argument, inflates the layout and wires the pull-to-refresh scroll view, a popup menu and click
 * handlers. onResume, pull-down and pull-up each call getIncome for the balance and
 * NetWorkDefinite for one page of records. Both callbacks read the response body off the main
 * thread, then post parsing and view updates to the UI thread, where setData, setDataIncome and
 * onIncomeLoadFailed share the page field.
 */
package com.brameria.hshhylyh.maina_clinic.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brameria.hshhylyh.util.StringUtil;
import com.pridatec.oasismedical.widget.ObservableScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.main.widget.NoScrollListView;
import com.brameria.hshhylyh.maina_clinic.activity.GetMoneySet;
import com.brameria.hshhylyh.maina_clinic.activity.OutMoneyActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WithdrawRecord2Activity;
import com.brameria.hshhylyh.maina_clinic.activity.WithdrawRecordActivity;
import com.brameria.hshhylyh.maina_clinic.adapter.MineEaringsAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.Income;
import com.brameria.hshhylyh.maina_clinic.bean.IncomeMoneyBean;
import com.brameria.hshhylyh.maina_clinic.response.MyIncome;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.OKHelper2;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.pridatec.oasismedical.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ServiceIncomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Bound only when showTop is true; otherwise they stay null, which is why setData guards its
     * writes with showTop.
     */
    private TextView tv_mineearn_ktx, tv_mineearn_ytx, tv_mine_earn_sum;
    private MineEaringsAdapter incomeMoneyAdapter;
    private Income mIncome;
    private View txl_minearnings;
    private NoScrollListView expandlistView;
    private TextView tip_tv;
    private PullToRefreshScrollView pullToRefreshScrollView;
    /**
     * One-based page number for the flow list request; reset to 1 on resume and pull-down,
     * incremented on pull-up, and stepped back by onIncomeLoadFailed when a later page fails.
     */
    private int page = 1;
    /**
     * Last balance written by setData, read by getSubmit; it stays 0 until a successful balance
     * response arrives with showTop set.
     */
    private double balance;
    private String withDrawButton;
    private PopupWindow pw;
    /**
     * Records shown by the adapter; refilled on page 1 and appended to for later pages.
     */
    private List<IncomeMoneyBean.DataBean.RecordsBean> mIncomelList = new ArrayList<>();
    private View top;

    private boolean showTop;

    /**
     * The flag goes into the arguments Bundle rather than a field so that a fragment Android
     * re-creates through the no-arg constructor still reads it back in onCreateView.
     */
    public ServiceIncomeFragment(boolean showTop) {
        Bundle args = new Bundle();
        args.putBoolean("showTop", showTop);
        setArguments(args);
    }

    /** The form Android re-creates a fragment with; showTop comes back from the arguments. */
    public ServiceIncomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments, or no showTop key, the header is shown, so the no-arg form behaves as
        // showTop true.
        showTop = getArguments() == null || getArguments().getBoolean("showTop", true);
        View view = inflater.inflate(R.layout.activity_mine_earnings_activity2, null);

        // When the header is hidden its view is detached from its parent, so it is neither drawn
        // nor takes layout space.
        if (!showTop) {
            top = view.findViewById(R.id.top);
            ViewGroup viewGroup = (ViewGroup) top.getParent();
            viewGroup.removeView(top);
        }

        // These three steps run in order: Income must exist before initView, and initView already
        // starts the first flow-list request.
        dealLogicBeforeInitView();
        initView(view);
        dealLogicAfterInitView();
        return view;
    }

    public void dealLogicBeforeInitView() {
        mIncome = new Income();
    }

    public void dealLogicAfterInitView() {

    }

    public void initView(View view) {
        txl_minearnings = view.findViewById(R.id.txl_minearnings);
        expandlistView = (NoScrollListView) view.findViewById(R.id.expandlist);
        pullToRefreshScrollView = view.findViewById(R.id.mine_earning_pull);
        tip_tv = view.findViewById(R.id.tip_tv);

        if (showTop) {
            tv_mineearn_ktx = view.findViewById(R.id.tv_mineearn_ktx1);
            tv_mineearn_ytx = view.findViewById(R.id.tv_mineearn_ytx1);
            tv_mine_earn_sum = view.findViewById(R.id.tv_mine_earn_sum);
            View button = view.findViewById(R.id.earnings_tv_go_withDraw);
            button.setOnClickListener(this);
            txl_minearnings.setOnClickListener(this);
        } else {
            // The whole container around txl_minearnings is hidden, not just that view, so the
            // withdraw area disappears with it.
            ViewGroup viewGroup = (ViewGroup) txl_minearnings.getParent();
            viewGroup.setVisibility(View.GONE);
        }
        initExpandListView();
        initPopupWindow();
        NetWorkDefinite();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("ServiceIncomeFragment", "onResume ---> ");
        // Scrolls back to the top and reloads from page 1 each time the fragment becomes visible,
        // so returning from a withdraw screen shows fresh figures; an open popup is closed as
        // well.
        pullToRefreshScrollView.setFocusableInTouchMode(true);
        pullToRefreshScrollView.getRefreshableView().fullScroll(View.FOCUS_UP);
        page = 1;
        getIncome();
        NetWorkDefinite();
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
        }
    }

    private void initExpandListView() {

        // BOTH lets the user pull from either end; the labels are set separately for PULL_FROM_END
        // (load more) and PULL_FROM_START (refresh).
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
                // Pull-down restarts at page 1, so setDataIncome will clear the list before
                // refilling it; the balance is fetched again too.
                page = 1;
                getIncome();
                NetWorkDefinite();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                // page is advanced before the request is built, so NetWorkDefinite asks for the
                // next page; if that load fails, onIncomeLoadFailed moves it back.
                page++;
                getIncome();
                NetWorkDefinite();
            }
        });
    }

    public void initPopupWindow() {

        View view = getLayoutInflater().inflate(R.layout.activity_minearn_pop, null, false);
        // The last argument makes the popup focusable, and the background drawable is set so the
        // popup can react to touches outside it.
        pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new ColorDrawable());

        View lay_txjl = view.findViewById(R.id.lay_minearn_txjl);//提现记录
        View lay_txsz = view.findViewById(R.id.lay_minearn_txsz);//提现设置

        lay_txjl.setOnClickListener(this);
        lay_txsz.setOnClickListener(this);

        // A touch that reaches the popup's root view closes it; returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (pw != null && pw.isShowing())
                    pw.dismiss();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes the four clickable views: the withdraw button and the two popup rows each open an
        // activity, while the header area goes through the balance check in getSubmit.
        switch (v.getId()) {
            case R.id.earnings_tv_go_withDraw:
                startActivity(new Intent().setClass(getActivity(), WithdrawRecord2Activity.class));
                break;
            case R.id.lay_minearn_txjl:
                startActivity(new Intent(getActivity(), WithdrawRecordActivity.class));
                break;
            case R.id.lay_minearn_txsz:
                startActivity(new Intent(getActivity(), GetMoneySet.class));
                break;
            case R.id.txl_minearnings:
                getSubmit();
                break;
            default:
                break;
        }
    }

    private void getSubmit() {
        // Any nonzero balance, including a negative one, opens OutMoneyActivity with the balance
        // passed as a string extra; exactly zero, including the initial value before any load,
        // shows a toast instead.
        if (balance != 0.00) {
            Intent intent = new Intent().setClass(getActivity(), OutMoneyActivity.class);
            intent.putExtra("withdraw", String.valueOf(balance));
            startActivity(intent);
        } else {
            ToastUtil.showToast(getActivity(), "没有余额");
        }
    }

    private void showApplyOpenDialog(String tip) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_earning, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        params.height = getResources().getDisplayMetrics().heightPixels * 2 / 5;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);

        TextView dialog_earninng_tv = (TextView) dialog.findViewById(R.id.dialog_earninng_tv);
        TextView dialog_earninng_confim = (TextView) dialog.findViewById(R.id.dialog_earninng_confim);
        dialog_earninng_tv.setText(tip);
        dialog_earninng_confim.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 余额
     */
    private void getIncome() {
        // Without a network connection a toast is shown and no request is made, so the balance
        // views keep their old values.
        if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
            com.pridatec.oasismedical.util.ToastUtil.showToast(getContext(), R.string.network_is_not_available);
            return;
        }
        // Example URL shape: the new_service base, then
        // /hisuc/balance?ownerType=<stafftype>&ownerId=<staffid>.
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/hisuc/balance" + "?ownerType=" + SoftApplication.softApplication.getUserInfo().stafftype + "&ownerId=" + SoftApplication.softApplication.getUserInfo().staffid;
        Request request = new Request.Builder().url(url).get().build();
        Log.i("zhuds", "余额->url: " + request.url().toString());

        OKHelper2.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.i("zhuds", "----余额-----失败----===" + e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, final @NonNull Response response) {
                // Runs on an OkHttp worker thread; a null activity means the fragment is no longer
                // attached, so the result is dropped.
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The body is read here on the worker thread, before posting to the UI thread, so
                // that body I/O does not run on the main thread.
                final String incomeJSON = response.isSuccessful() ? NetUtil.bodyOf(response) : null;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            // A parse failure is only printed; views, balance and the refresh
                            // indicator are left as they were.
                            try {
                                MyIncome mIncomeBean = GsonUtil.getGsonInfo().fromJson(incomeJSON, MyIncome.class);
                                Log.i("zhuds", "------余额---成功----===" + incomeJSON);
                                setData(mIncomeBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showToast(activity, "服务器异常");
                        }
                    }
                });
            }
        });
    }

    private void setData(MyIncome mIncomeBean) {
        // Only a 200 code in the parsed body counts as success; any other code shows the server's
        // msg as a toast.
        if (mIncomeBean.code == 200) {
            // Completing the refresh here also ends a pull gesture that was waiting on the balance
            // rather than the list.
            pullToRefreshScrollView.onRefreshComplete();
            if (showTop) {
                tv_mineearn_ktx.setText(mIncomeBean.data.balance + "");
                balance = mIncomeBean.data.balance;
                // The sum shows 0.00 when the concatenated text is null or empty per StringUtil;
                // otherwise it shows the value with a trailing space, as the withdrawn figure
                // does.
                if (!StringUtil.isNullOrEmpty(mIncomeBean.data.enterBalance + "")) {
                    tv_mine_earn_sum.setText(mIncomeBean.data.enterBalance + " ");
                } else {
                    tv_mine_earn_sum.setText("0.00 ");
                }
                tv_mineearn_ytx.setText(mIncomeBean.data.outBalance + " ");
            }
        } else {
            ToastUtil.showToast(getActivity(), mIncomeBean.msg);
        }
    }

    /**
     * Unlike getIncome there is no network check here; a connection failure goes through onFailure
     * to onIncomeLoadFailed.
     */
    public void NetWorkDefinite() {
        // Requests pages of 10 records; for example page 3 becomes current=3&size=10.
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/hisuc/balance/flow/page" + "?ownerType=" + SoftApplication.softApplication.getUserInfo().stafftype + "&ownerId=" + SoftApplication.softApplication.getUserInfo().staffid + "&current=" + page + "&size=10";
        Request request = new Request.Builder().url(url).get().build();
        Log.i("zhuds", "收入明细->url: " + request.url().toString());
        // The page is captured when the request is built so that failure handling can tell whether
        // the field has moved on since, for instance after a pull-down reset it to 1.
        final int requestPage = page;

        OKHelper2.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.i("zhuds", "----收入明细-----失败----===" + e.toString());
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onIncomeLoadFailed(requestPage);
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, final @NonNull Response response) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The body is read on the worker thread, as in getIncome, before the UI-thread
                // work is posted.
                final String incomeJSON = response.isSuccessful() ? NetUtil.bodyOf(response) : null;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                // setDataIncome ignores non-200 codes, so the extra check after it
                                // is what completes the refresh and rolls the page back in that
                                // case.
                                IncomeMoneyBean mIncomeBean = GsonUtil.getGsonInfo().fromJson(incomeJSON, IncomeMoneyBean.class);
                                setDataIncome(mIncomeBean);
                                if (mIncomeBean.code != 200) {
                                    onIncomeLoadFailed(requestPage);
                                }
                                Log.i("zhuds", "------收入明细---成功----===" + incomeJSON);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A parse error, or any exception thrown while applying the data,
                                // is treated like a failed load.
                                onIncomeLoadFailed(requestPage);
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), "服务器异常");
                            onIncomeLoadFailed(requestPage);
                        }
                    }
                });
            }
        });
    }

    private void setDataIncome(IncomeMoneyBean mIncomeBean) {
        // The branch follows the page field at the time the response is applied, not the page the
        // request was built with.
        if (mIncomeBean.code == 200) {
            // On page 1 the list field is cleared and refilled from the parsed records, which may
            // be null; the adapter then holds the list field.
            if (page == 1) {
                mIncomelList.clear();
                if (mIncomeBean.data.records != null) {
                    mIncomelList.addAll(mIncomeBean.data.records);
                }
                pullToRefreshScrollView.onRefreshComplete();
                if (incomeMoneyAdapter == null) {
                    incomeMoneyAdapter = new MineEaringsAdapter(getActivity(), mIncomelList);
                    expandlistView.setAdapter(incomeMoneyAdapter);
                } else {
                    incomeMoneyAdapter.setData(mIncomelList);
                    incomeMoneyAdapter.notifyDataSetChanged();
                }
                pullToRefreshScrollView.setFocusableInTouchMode(true);
            } else {
                // An empty or null later page keeps the list unchanged and tells the user there is
                // no more data; page stays advanced, so the next pull-up asks for the following
                // page.
                if (mIncomeBean.data.records == null || mIncomeBean.data.records.size() == 0) {
                    pullToRefreshScrollView.onRefreshComplete();
                    ToastUtil.showToast(getActivity(), "没有更多数据啦");
                } else {
                    mIncomelList.addAll(mIncomeBean.data.records);
                    incomeMoneyAdapter.setData(mIncomelList);
                    incomeMoneyAdapter.notifyDataSetChanged();
                    pullToRefreshScrollView.onRefreshComplete();
                }
            }

            // Either the list or the empty-state tip is visible, based on the list after this
            // response is applied.
            if (mIncomelList != null && !mIncomelList.isEmpty()) {
                expandlistView.setVisibility(View.VISIBLE);
                tip_tv.setVisibility(View.GONE);
            } else {
                expandlistView.setVisibility(View.GONE);
                tip_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Steps the page back only for a later page that is still current. For example, a failed page
     * 3 with page still 3 sets page to 2, so the next pull-up retries page 3; if a pull-down has
     * already reset page to 1, nothing changes. Page 1 is never decremented.
     */
    private void onIncomeLoadFailed(int requestPage) {
        if (requestPage > 1 && page == requestPage) {
            page--;
        }
        // Always ends the refresh animation so a failed load doesn't leave the spinner running.
        pullToRefreshScrollView.onRefreshComplete();
    }

    private static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density + 0.5F);
    }

}
