/*
 * Shows the logged-in user's withdrawal records ten at a time with pull-to-refresh. initView sets
 * up both pull directions and loads page 1. Pulling down resets pager to 1 and pulling up
 * increments it, and both then call NetWorkDiscountRecord, which sends an OkHttp GET for that
 * page. The response is parsed on the UI thread, and setData either replaces the list for page 1
 * or appends later pages. A network failure rolls pager back. pager and totalList are shared by
 * the pull listener, the HTTP callbacks and setData.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.util.Log;
import android.view.View;

import com.pridatec.oasismedical.widget.ObservableScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.widget.NoScrollListView;
import com.brameria.hshhylyh.maina_clinic.adapter.MyWithDrawBaseAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.DiscountRecordBean;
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

public class WithdrawRecord2Activity extends BaseActivity {
    private NoScrollListView expandlistView;
    private MyWithDrawBaseAdapter adapter;
    private PullToRefreshScrollView pullToRefreshScrollView;
    /**
     * 1-based page number sent as "current". Pull-up raises it before the request, and a network
     * failure lowers it again.
     */
    private int pager = 1;
    /**
     * Backs the adapter. On page 1 it is swapped for the list object from the response.
     */
    private List<DiscountRecordBean.DataBean.RecordsBean> totalList = new ArrayList<>();
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_withdraw_record2);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        showTitle(this,"提现记录");
        dealBack(this);
        expandlistView = (NoScrollListView) findViewById(R.id.expandList_withDraw2);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.mine_withDraw_pull);
        initExpandListView();
        // The first load happens here. dealLogicAfterInitView only checks connectivity.
        NetWorkDiscountRecord();
    }

    private void initExpandListView() {
        // BOTH enables pull-down refresh from the top and pull-up loading from the bottom, each
        // with its own labels below.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置上拉刷新文本
        pullToRefreshScrollView.setPullLabel("上拉加载更多", PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshScrollView.setRefreshingLabel("正在加载...", PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshScrollView.setReleaseLabel("松开加载", PullToRefreshBase.Mode.PULL_FROM_END);
        // 设置下拉刷新文本
        pullToRefreshScrollView.setPullLabel("下拉刷新", PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshScrollView.setRefreshingLabel("正在刷新...", PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshScrollView.setReleaseLabel("松开刷新", PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ObservableScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                // Refresh always restarts from the first page, and setData then replaces the whole
                // list.
                pager = 1;
                NetWorkDiscountRecord();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                // Asks for the next page, for example moving from 2 to 3 so the request carries
                // current=3.
                pager += 1;
                NetWorkDiscountRecord();
            }
        });
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void dealLogicAfterInitView() {
        getData();
    }
    private void getData() {
        // Only shows a toast. The request in initView is sent whether or not the network is
        // available.
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            showToast(R.string.network_is_not_available);
        }
    }
    public void NetWorkDiscountRecord() {
        String stafftype = SoftApplication.softApplication.getUserInfo().stafftype;
        // The query carries the user's stafftype as ownerType, staffid as ownerId, the current
        // pager and a fixed page size of 10.
        Request request = new Request.Builder()
                .url(SoftApplication.softApplication.getAppInfo().new_service+"/hisuc/balance/flow/page/withdraw?ownerType=" + stafftype + "&ownerId="+SoftApplication.softApplication.getUserInfo().staffid+"&current="+pager+"&size=10")
                .get()
                .build();
        Log.i("netlog","提现记录->url: "+ request.url().toString());
        OKHelper2.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is logged. The user sees no message.
                Log.i("netlog","----提现记录-----失败----==="+e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Undoes the pull-up increment so the next pull asks for the same page
                        // again; for example, a failure at 3 sets it back to 2, and page 1 is
                        // never lowered.
                        if (pager > 1) {
                            pager -= 1;
                        }
                        // Stops the refresh spinner, since no data will arrive to do it.
                        pullToRefreshScrollView.onRefreshComplete();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // The body is read here on the callback thread, and only for a successful
                // response, which keeps that read off the main thread.
                final String json = response.isSuccessful() ? NetUtil.bodyOf(response) : null;

                // 数据处理  gson

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                // A JSON parse failure is printed and dropped without any message
                                // to the user.
                                DiscountRecordBean mDiscountRecordBean = GsonUtil.getGsonInfo().fromJson(json, DiscountRecordBean.class);
                                setData(mDiscountRecordBean);
                                Log.i("netlog","------提现记录---成功----==="+json);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // A non-2xx HTTP status shows a generic server-error toast.
                            ToastUtil.showToast(WithdrawRecord2Activity.this, "服务器异常");
                        }
                    }
                });
            }
        });


    }
    private void setData(final DiscountRecordBean mDiscountRecordBean) {

        // Success is decided by code 200 inside the body, separate from the HTTP status already
        // checked.
        if (mDiscountRecordBean.code==200) {
            expandlistView.setVisibility(View.VISIBLE);

            if (pager == 1) {
                totalList.clear();
                // Page 1 takes the response's list as totalList and builds a fresh adapter on it.
                totalList = mDiscountRecordBean.data.records;
                pullToRefreshScrollView.onRefreshComplete();
                adapter = new MyWithDrawBaseAdapter(this,totalList);
                expandlistView.setAdapter(adapter);
            }
            else {
                // Later pages are appended; for example, 10 shown records plus a full second page
                // give 20, and a new adapter is set over the combined list.
                if (mDiscountRecordBean.data.records != null && mDiscountRecordBean.data.records.size()>0) {
                    totalList.addAll(mDiscountRecordBean.data.records);
                    pullToRefreshScrollView.onRefreshComplete();
                    adapter = new MyWithDrawBaseAdapter(this,totalList);
                    expandlistView.setAdapter(adapter);
                }
                else {
                    // An empty later page stops the spinner and tells the user there is nothing
                    // more.
                    pullToRefreshScrollView.onRefreshComplete();
                    showToast("没有更多数据啦");
                }
            }
        }
        else {
            // For any other body code, the server's msg is shown as the toast.
            showToast(mDiscountRecordBean.msg);
        }
    }


}
