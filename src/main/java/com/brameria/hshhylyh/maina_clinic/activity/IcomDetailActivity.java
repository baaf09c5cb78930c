/*
 * Shows the user's income records as a paged list that refreshes by pulling down and loads more by
 * pulling up. A shared page counter drives both actions: pulling down resets it to 1 and replaces
 * the shown list, while pulling up increments it and appends the next page. NetWorkDefinite builds
 * a GET request from the service base address and the user's staff type and id, sends it through a
 * shared OkHttp client and hands the parsed body to setDataIncome on the main thread. Failures
 * log, complete the refresh indicator and step the counter back.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridatec.oasismedical.widget.ObservableScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.widget.NoScrollListView;
import com.brameria.hshhylyh.maina_clinic.adapter.MineEaringsAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.IncomeMoneyBean;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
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

/**
 * 收入明细
 */
public class IcomDetailActivity extends BaseActivity {

    @BindView(R.id.mine_earning_pull)
    public PullToRefreshScrollView pullToRefreshScrollView;
    @BindView(R.id.expandlist)
    public NoScrollListView expandlistView;
    private MineEaringsAdapter incomeMoneyAdapter;
    private List<IncomeMoneyBean.DataBean.RecordsBean> mIncomelList = new ArrayList<>();
    @BindView(R.id.ll_left)
    public LinearLayout ll_left;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    /**
     * One-based page number sent as the current parameter; each request asks for this page.
     */
    private int page = 1;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_icome_detail);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The back button is wired up before initView, which assumes view binding has already
        // filled ll_left.
        ll_left.setOnClickListener(this);
    }

    @Override
    public void initView() {
        ll_left.setVisibility(View.VISIBLE);
        tv_title.setText("收入明细");
        initExpandListView();
    }

    @Override
    public void dealLogicAfterInitView() {
        pullToRefreshScrollView.setFocusableInTouchMode(true);
        // Scrolls the content to the top before the first page is requested.
        pullToRefreshScrollView.getRefreshableView().fullScroll(View.FOCUS_UP);

        NetWorkDefinite();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
        }
    }

    /**
     * 上拉下拉刷新
     */
    private void initExpandListView() {
        // BOTH enables pull-down and pull-up; the labels below set the text for each end, and the
        // listener then handles each direction.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置刷新时显示的文本
        pullToRefreshScrollView.setPullLabel("上拉加载更多",
                PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshScrollView.setRefreshingLabel("正在加载...",
                PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshScrollView.setReleaseLabel("松开加载",
                PullToRefreshBase.Mode.PULL_FROM_END);

        // ------------下拉刷新-----------------------
        pullToRefreshScrollView.setPullLabel("下拉刷新",
                PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshScrollView.setRefreshingLabel("正在刷新...",
                PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshScrollView.setReleaseLabel("松开刷新",
                PullToRefreshBase.Mode.PULL_FROM_START);

        // 设置上拉下拉刷新
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ObservableScrollView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ObservableScrollView> refreshView) {
                //下拉刷新
                page = 1;

                // Page 1 makes setDataIncome replace the shown list instead of appending.
                NetWorkDefinite();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                //上拉加载
                page++;
                // Example: with pages 1 and 2 loaded, a pull-up requests page 3 and appends its
                // records.
                NetWorkDefinite();
            }
        });
    }

    public void NetWorkDefinite() {

        // Asks for ten records per page, so page 3 covers records 21 to 30 in the server's order.
        Request request = new Request.Builder()
                .url(SoftApplication.softApplication.getAppInfo().new_service + "/hisuc/balance/flow/page?ownerType=" + SoftApplication.softApplication.getUserInfo().stafftype + "&ownerId=" + SoftApplication.softApplication.getUserInfo().staffid
                + "&current=" + page + "&size=" + 10)
                .get()
                .build();
        Log.i("IcomDetailActivity", "收入明细->url: " + request.url().toString());
        OKHelper.getInstance().okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // A failed request is logged without a toast. The refresh indicator is
                        // completed and a pull-up page is stepped back.
                        Log.i("IcomDetailActivity", "----收入明细-----失败----===" + e.toString());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Undoes the pull-up increment so the next pull-up asks for the
                                // same page again.
                                if (page > 1) {
                                    page--;
                                }
                                pullToRefreshScrollView.onRefreshComplete();
                            }
                        });
                    }


                    @Override
                    public void onResponse(Call call, final Response response) {
                        // OkHttp calls back off the main thread, so the body is read here and the UI
                        // updated through runOnUiThread.
                        final String string = response.isSuccessful() ? NetUtil.bodyOf(response) : null;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A non-success status shows a toast but leaves the page counter
                                // and refresh indicator as they are.
                                if (response.isSuccessful()) {
                                    try {

                                        // A parse error or a null field in the handler is caught
                                        // here and only printed, so the list stays unchanged.
                                        IncomeMoneyBean mIncomeBean = GsonUtil.getGsonInfo().fromJson(string, IncomeMoneyBean.class);

                                        setDataIncome(mIncomeBean);
                                        Log.i("IcomDetailActivity", "------收入明细---成功----===" + string);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    ToastUtil.showToast(IcomDetailActivity.this, "服务器异常");
                                }
                            }
                        });

                    }
                });
    }

    private void setDataIncome(IncomeMoneyBean mIncomeBean) {
        // Any code other than 200 is ignored, with no toast.
        if (mIncomeBean.code == 200) {

            // An empty first page keeps whatever list is already shown and only shows a toast.
            if (page == 1 && mIncomeBean.data.records.size() == 0) {
                pullToRefreshScrollView.onRefreshComplete();
                ToastUtil.showToast(this, "暂无数据");
                return;
            }

            // Clears the list the adapter currently holds, then points the field at the response's
            // own records list, so later pages append into that list.
            if (page == 1) {
                mIncomelList.clear();
                mIncomelList = mIncomeBean.data.records;
                pullToRefreshScrollView.onRefreshComplete();
                // The adapter is created on the first non-empty first page and only updated after
                // that.
                if (incomeMoneyAdapter == null) {
                    incomeMoneyAdapter = new MineEaringsAdapter(this, mIncomelList);
                    expandlistView.setAdapter(incomeMoneyAdapter);
                } else {
                    incomeMoneyAdapter.setData(mIncomelList);
                    incomeMoneyAdapter.notifyDataSetChanged();
                }
                pullToRefreshScrollView.setFocusableInTouchMode(true);
            } else {
                // Appending relies on an adapter that a first-page load has already created.
                if (mIncomeBean.data.records != null && mIncomeBean.data.records.size() != 0) {
                    mIncomelList.addAll(mIncomeBean.data.records);
                    incomeMoneyAdapter.setData(mIncomelList);
                    incomeMoneyAdapter.notifyDataSetChanged();
                    pullToRefreshScrollView.onRefreshComplete();
                } else {
                    // An empty later page leaves page at its incremented value; unlike the failure
                    // path, nothing steps it back.
                    pullToRefreshScrollView.onRefreshComplete();
                    ToastUtil.showToast(this, "没有更多数据啦");
                }
            }
        }
    }
}
