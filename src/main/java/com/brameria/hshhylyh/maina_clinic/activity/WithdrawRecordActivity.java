/*
 * Shows the logged-in staff member's withdrawal records as a pull-to-refresh list that loads 10
 * records per page over HTTP. dealLogicAfterInitView attaches the adapter and asks for the first
 * page. Pull-to-refresh resets the shared `page` field to 1, and load-more increments it, before
 * each calls requestData. requestData sends an OkHttp GET carrying the current `page`, then moves
 * back to the UI thread, where setData either replaces or appends the adapter's items. setData
 * also switches load-more on or off from the page size.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.maina_clinic.adapter.WithdrawRecordAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.DiscountRecordBean;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.OKHelper2;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.pridatec.oasismedical.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 提现记录
 */
public class WithdrawRecordActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * 1-based page index sent as `current`. It is changed before each request, so requestData
     * always reads the value for the page it is fetching.
     */
    public    int                  page = 1;
    private   WithdrawRecordAdapter recordAdapter;
    private   XListView             list;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.layout_huifu);
    }

    @Override
    public void initView() {


        showTitle(this, "提现记录");
        dealBack(this);
        // Both pull gestures start enabled. setData turns load-more off once a short or empty page
        // arrives.
        list = (XListView) findViewById(R.id.list);
        list.setXListViewListener(this);
        list.setPullRefreshEnable(true);
        list.setPullLoadEnable(true);
        list.setOnItemClickListener(this);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // The adapter must exist before requestData runs, because setData writes into it and calls
        // notifyDataSetChanged on it.
        recordAdapter = new WithdrawRecordAdapter(this);
        list.setAdapter(recordAdapter);
        setAdapter(recordAdapter);
        setListView(list);
        requestData(true);
    }

    @Override
    public void onClickEvent(View v) {

    }

    /**
     * isFirst true replaces the shown records and false appends to them. With page 2, the query
     * ends in "&current=2&size=10", and ownerType and ownerId come from the logged-in user.
     */
    public void requestData(final boolean isFirst) {
        String stafftype = SoftApplication.softApplication.getUserInfo().stafftype;

        Request request = new Request.Builder().
                url(SoftApplication.softApplication.getAppInfo().new_service +
                        "/hisuc/balance/flow/page/withdraw?ownerType=" + stafftype
                        + "&ownerId=" + SoftApplication.softApplication.getUserInfo().staffid + "&current=" + page + "&size=10").get().build();
        Log.i("zhuds", "提现记录->url: " + request.url().toString());
        OKHelper2.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A failed request logs, stops the spinner and steps a load-more page back.
                Log.i("zhuds", "----提现记录-----失败----===" + e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopOnloadMoreOrOnRefresh();
                        if (!isFirst) {
                            // Undoing the increment from onLoadMore means the next load-more asks
                            // for the same page again instead of skipping it.
                            page = page - 1;
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // The body is read on the OkHttp callback thread before posting to the UI thread.
                // It stays null for a non-2xx response, which never reaches the parsing branch.
                final String string = response.isSuccessful() ? NetUtil.bodyOf(response) : null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                Log.i("zhuds", "------提现记录---成功----===" + string);
                                // The indicators stop before parsing, so a JSON error caught below
                                // still ends the spinner.
                                stopOnloadMoreOrOnRefresh();
                                DiscountRecordBean mDiscountRecordBean = GsonUtil.getGsonInfo().fromJson(string, DiscountRecordBean.class);
                                setData(mDiscountRecordBean, isFirst);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            stopOnloadMoreOrOnRefresh();
                            // A non-2xx response leaves `page` as it is, unlike a network failure.
                            ToastUtil.showToast(WithdrawRecordActivity.this, "服务器异常");
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from the first page, whatever was loaded before.
        page = 1;
        requestData(true);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. If the request fails, onFailure steps it back.
        page = page + 1;
        requestData(false);
    }

    /**
     * 停止加载更多或刷新
     */
    private void stopOnloadMoreOrOnRefresh() {
        // Both indicators are stopped whichever one was active, and the current time is shown as
        // the last refresh time.
        list.stopLoadMore();
        list.stopRefresh();
        list.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * A null bean or a code other than 200 leaves the shown list and the pull settings unchanged.
     */
    private void setData(DiscountRecordBean mDiscountRecordBean, Boolean isFirst) {
        if (mDiscountRecordBean != null && mDiscountRecordBean.code == 200) {
            if (mDiscountRecordBean.data != null && mDiscountRecordBean.data.records.size() > 0) {
                if (isFirst) {
                    // Clearing before setItemList drops the records from earlier pages when a
                    // refresh returns page 1.
                    if (recordAdapter.getItemList() != null) {
                        recordAdapter.getItemList().clear();
                    }

                    hideEmputyView();
                    recordAdapter.setItemList(mDiscountRecordBean.data.records);
                } else {
                    // Load-more appends to the list the adapter already holds from the first page.
                    recordAdapter.getItemList().addAll(mDiscountRecordBean.data.records);
                }

                recordAdapter.notifyDataSetChanged();

                // A page with fewer than 10 records disables pull-to-load, so no further page is
                // requested until a refresh.
                if (mDiscountRecordBean.data.records.size() < 10) {
                    list.setPullLoadEnable(false);
                    list.setPullRefreshEnable(true);
                } else {
                    list.setPullLoadEnable(true);
                    list.setPullRefreshEnable(true);
                }

            } else {
                // An empty or missing first page clears the shown items; any empty page stops
                // paging and shows the empty view.
                if (isFirst && recordAdapter != null && recordAdapter.getItemList() != null) {
                    recordAdapter.getItemList().clear();
                    recordAdapter.notifyDataSetChanged();
                }

                list.setPullLoadEnable(false);
                list.setPullRefreshEnable(true);
                isShowEmputyView(null);
            }
        }
    }

}
