/*
 * Shows the nurse's level page from three independent requests: the account snapshot and the level
 * privileges go to NurseLevelHelper, and the points records fill a paged ListView inside
 * MyScrollView. dealLogicAfterInitView creates the helper and then starts all three requests,
 * whose responses may arrive in any order. Scrolling to the very bottom calls loadMore, which
 * increases page and asks for the next PAGE_SIZE records. The loading and isLastPage flags stop
 * duplicate or extra requests, and any failure steps page back so the same page is asked for
 * again.
 */
package com.brameria.hshhylyh.main.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.main.adapter.NurseIntegralAdapter;
import com.brameria.hshhylyh.main.bean.AccountAllInfo;
import com.brameria.hshhylyh.main.bean.NurseIntegralBean;
import com.brameria.hshhylyh.main.bean.NurseLevelPrivilegesBean;
import com.brameria.hshhylyh.main.helper.NurseLevelHelper;
import com.brameria.hshhylyh.main.widget.MyScrollView;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.util.StringUtil;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 护士等级
 */

public class NurseLevelActivity extends BaseActivity {

    @BindView(R.id.ll_left)
    public LinearLayout ll_left;
    @BindView(R.id.list)
    public ListView listview;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.level_explain)
    public TextView level_explain;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;

    /**
     * Created from the first non-empty page; while it is null the scroll listener never calls
     * loadMore.
     */
    private NurseIntegralAdapter adapter;
    private NurseLevelHelper nurseLevelHelper;
    /**
     * Part of the request URL, and also the row count below which the footer is removed.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * One-based; loadMore raises it before the request, and failure paths lower it again but never
     * below 1.
     */
    private int page = 1;
    TextView footer;
    /**
     * Set only by the records request and cleared by both its callbacks; the privilege callbacks
     * also clear it.
     */
    private volatile boolean loading = false;
    private volatile boolean isLastPage = false;
    /**
     * Filled by getAccountInfo and read later by setNurseLevelInfo's delayed runnable.
     */
    private AccountAllInfo accountAllInfo;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_nurse_level);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The activity itself is the click listener, as it is for level_explain in initView.
        ll_left.setOnClickListener(NurseLevelActivity.this);
    }

    @Override
    public void initView() {
        tv_title.setText("我的等级");
        ll_left.setVisibility(View.VISIBLE);
        level_explain.setOnClickListener(NurseLevelActivity.this);
        scrollView.setMyOnScrollChangeListener(new MyScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // d is the bottom of the last child minus the bottom edge of the visible area. For
                // example, bottom 2400, height 1600 and scrollY 800 give 0, which triggers
                // loadMore.
                int d = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
                Log.i("NurseLevelHelper", "onScrollChange d = " + d);
                if (d == 0 && adapter != null && adapter.getCount() > 0) {
                    loadMore();
                }
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // The helper must exist before the requests start, because their callbacks call it.
        nurseLevelHelper = new NurseLevelHelper();
        nurseLevelHelper.init(NurseLevelActivity.this);
        getAccountInfo();
        getNurseIntegralDatailList();
        getLevelPrivileges();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                this.finish();
                break;
            case R.id.level_explain:
                // One-second debounce. For example, clicks at 5000 ms and 5600 ms open the page
                // only once, since clickTime changes only on an accepted click.
                long current = System.currentTimeMillis();
                if (current - clickTime < 1000) {
                    return;
                }
                clickTime = current;
                Intent intent = new Intent(NurseLevelActivity.this, WebActivityForHome.class);
                intent.putExtra("webInfo", SoftApplication.softApplication.getAppInfo().shopMallAddress + "healthcenter/agreement/gradeExp");// url
                intent.putExtra("ifNavigation", "0");//隐藏导航栏
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void setNurseLevelInfo() {
        // Posting to the main looper runs the helper update on the UI thread, whatever thread
        // delivered the response; it then scrolls back to the top.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                nurseLevelHelper.setData(accountAllInfo);
                scrollView.scrollTo(scrollView.getScrollX(), 0);
            }
        }, 10);
    }

    private void getAccountInfo() {
        // Sends accountId and staffType as form parameters; both callbacks dismiss the progress
        // dialog, and a body that parses to null is dropped without a message.
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/staffInfo";// 请求服务器的路径
        try {
            // 上传参数封装
            Map<String, String> reqParams = new HashMap<String, String>();
            reqParams.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            reqParams.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
            NetExecutor.getInstance().formRequest(0, url, null, reqParams, 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    DialogUtils.dismissDialog();
                    if (response != null && response.getExtra() != null) {
                        String json = (String) response.getExtra();
                        accountAllInfo = GsonUtil.getGsonInfo().fromJson(json, AccountAllInfo.class);
                        if (accountAllInfo == null) return;
                        // Code 0 applies the data; any other code shows the server's message.
                        if (accountAllInfo.code == 0) {
                            setNurseLevelInfo();
                        } else {
                            com.pridatec.oasismedical.util.ToastUtil.showToast(getApplicationContext(), accountAllInfo.message);
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    DialogUtils.dismissDialog();
                    com.pridatec.oasismedical.util.ToastUtil.showToast(getApplicationContext(), "服务器异常");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getLevelPrivileges() {
        // With no network it returns before building any request.
        if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {// 没网络
            showToast(R.string.network_is_not_available);
            return;
        }
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/level/privileges";
        try {
            String token = SharedPrefHelper.getInstance().getUserToken();
            String serverToken = SharedPrefHelper.getInstance().getTookenValue();
            // Serialises an empty fastjson object; this string is sent as "info" and is also the
            // input for the Auth value.
            JSONObject object = new JSONObject();
            String json = object.toJSONString();
            Map<String, String> token_map = new HashMap<>();
            token_map.put("Auth", softApplication.getAuthJsonObject(json));
            token_map.put("info", json);
            token_map.put("token", token);
            // DN-ACCESS-TOKEN is added only when a server token is stored.
            if (StringUtil.isNotNull(serverToken)) {
                token_map.put("DN-ACCESS-TOKEN", serverToken);
            }
            NetExecutor.getInstance().formRequest(0, url, token_map, null, 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    // Clears the same flag that guards records paging.
                    loading = false;
                    if (response != null && response.getExtra() != null) {
                        String json = (String) response.getExtra();
                        NurseLevelPrivilegesBean nurseLevelPrivilegesBean = GsonUtil.getGsonInfo().fromJson(json, NurseLevelPrivilegesBean.class);
                        if (nurseLevelPrivilegesBean.code == 0) {
                            // A null or empty list leaves the helper unchanged; otherwise the
                            // privileges are shown and the view scrolls back to the top.
                            if (nurseLevelPrivilegesBean.data == null || nurseLevelPrivilegesBean.data.isEmpty()) return;
                            nurseLevelHelper.setLevelPrivilegeData(nurseLevelPrivilegesBean.data);
                            scrollView.scrollTo(scrollView.getScrollX(), 0);
                        } else {
                            com.pridatec.oasismedical.util.ToastUtil.showToast(NurseLevelActivity.this, nurseLevelPrivilegesBean.message);
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    loading = false;
                    com.pridatec.oasismedical.util.ToastUtil.showToast(getApplicationContext(), "服务器异常");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadMore() {
        Log.i("NurseLevelHelper", "loadMore isLastPage = " + isLastPage);
        // loadMore checks loading first, so getNurseIntegralDatailList's own check cannot drop a
        // page that was already incremented.
        if (isLastPage || loading) return;
        page++;
        getNurseIntegralDatailList();
    }

    private long clickTime = 0;

    /**
     * 查询积分数据
     */
    public void getNurseIntegralDatailList() {
        if (loading) return;
        if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {// 没网络
            showToast(R.string.network_is_not_available);
            // Undoes the increment from loadMore so the same page is asked for on the next
            // bottom-of-list scroll.
            if (page > 1) page--;
            return;
        }
        // Set before the request, so scroll events that arrive meanwhile cannot start a second
        // one.
        loading = true;
        // For example, page 3 gives ".../doctors/point/account/record/3/10".
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/point/account/record/" + page
                + "/" + PAGE_SIZE;
        try {
            String token = SharedPrefHelper.getInstance().getUserToken();
            String serverToken = SharedPrefHelper.getInstance().getTookenValue();
            JSONObject object = new JSONObject();
            String json = object.toJSONString();
            Map<String, String> token_map = new HashMap<>();
            token_map.put("Auth", softApplication.getAuthJsonObject(json));
            token_map.put("info", json);
            token_map.put("token", token);
            if (StringUtil.isNotNull(serverToken)) {
                token_map.put("DN-ACCESS-TOKEN", serverToken);
            }
            NetExecutor.getInstance().formRequest(0, url, token_map, null, 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    loading = false;
                    if (response != null && response.getExtra() != null) {
                        String json = (String) response.getExtra();
                        NurseIntegralBean nurseIntegralBean = GsonUtil.getGsonInfo().fromJson(json, NurseIntegralBean.class);
                        if (nurseIntegralBean.code == 0) {
                            // Stored even when the list is empty, so an empty last page still
                            // stops further loading.
                            isLastPage = nurseIntegralBean.data.isLastPage;
                            if (nurseIntegralBean.data.list != null && !nurseIntegralBean.data.list.isEmpty()) {
                                // The first non-empty page creates the adapter; later pages are
                                // appended to it.
                                if (adapter == null) {
                                    adapter = new NurseIntegralAdapter(NurseLevelActivity.this, nurseIntegralBean.data.list);
                                    listview.setAdapter(adapter);
                                } else {
                                    adapter.addData(nurseIntegralBean.data.list);
                                }
                                // The footer is added only when the list has none, so it is
                                // created once unless it has been removed.
                                if (listview.getFooterViewsCount() == 0) {
                                    footer = new TextView(NurseLevelActivity.this);
                                    footer.setGravity(Gravity.CENTER);
                                    footer.setPadding(0, 10, 0, 10);
                                    footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    listview.addFooterView(footer);
                                }
                                // The text tells the user whether more pages will follow.
                                if (nurseIntegralBean.data.isLastPage) {
                                    footer.setText("已无更多");
                                } else {
                                    footer.setText("加载中");
                                }
                            }
                            // Fewer than 10 rows in total means there is no second page to
                            // announce. For example, a first page of 7 rows adds the footer and
                            // then removes it.
                            if (adapter != null && adapter.getCount() < PAGE_SIZE) {
                                listview.removeFooterView(footer);
                            }
                        } else {
                            // A server error code rolls page back, just as a network error does in
                            // onNetError.
                            if (page > 1) page--;
                            com.pridatec.oasismedical.util.ToastUtil.showToast(NurseLevelActivity.this, nurseIntegralBean.message);
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    loading = false;
                    // Clearing loading and rolling back page lets the next scroll to the bottom
                    // request the same page again.
                    if (page > 1) page--;
                    com.pridatec.oasismedical.util.ToastUtil.showToast(getApplicationContext(), "服务器异常");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
