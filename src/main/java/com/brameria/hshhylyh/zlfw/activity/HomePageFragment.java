/*
 * Fills in the base home screen for this user type and adds the 今日行程 list. The base class supplies
 * the views, the view root and the network helpers. This class supplies the menu page fragment,
 * the send-order request and the title, and it reloads the journey list when the view is created,
 * on pull-down refresh, on becoming visible and in onfRestart. Replies that arrive after the view
 * is gone are dropped.
 */
package com.brameria.hshhylyh.zlfw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.bean.UserInfo;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.main.fragment.BaseHomePageFragment;
import com.brameria.hshhylyh.maina_clinic.adapter.HomepageJourneyAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.HomePageMenuInfoBean;
import com.brameria.hshhylyh.maina_clinic.response.NurseNoServiceOrderInfoResponse;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;

/**
 * 首页 of a certified user (MainActivity tab 1): the home screen of HomeAttestationActivity with
 * HomePageMenuFragment menu pages (which check the account's status and open the real screens),
 * the send orders of the user's staff type, and 今日行程: the user's open service orders
 * (getNurseServiceOrderInfoRequest, HomepageJourneyAdapter); a tap on one goes to the orders tab.
 */
public class HomePageFragment extends BaseHomePageFragment {

    private HomepageJourneyAdapter journeyAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No safe-center page exists for a certified user.
        iv_safe_center.setVisibility(View.GONE);
        // The adapter must exist before getTodayJourney runs, because that call's reply writes
        // into it.
        journeyAdapter = new HomepageJourneyAdapter(getActivity());
        xlv_today_journey.setAdapter(journeyAdapter);
        xlv_today_journey.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // 预约单 tab; MainActivity itself stops a user under review there.
                Activity activity = getActivity();
                // Switches tabs only when the host is MainActivity. Under any other host the tap
                // does nothing.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).rb_radio2.setChecked(true);
                }
            }
        });
        getTodayJourney();
    }

    @Override
    protected Fragment createMenuPage(ArrayList<HomePageMenuInfoBean> pageList) {
        return HomePageMenuFragment.getInstance(pageList);
    }

    @Override
    protected Request getSendOrderRequest(int page) {
        return RequestMaker.getInstance().getSendOrder(100, page);
    }

    @Override
    protected String getHomeTitle() {
        UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
        // Falls back to 首页 when there is no user or the user's name is empty.
        if (userInfo != null && !StringUtil.isNullOrEmpty(userInfo.name)) {
            return userInfo.name;
        }
        return "首页";
    }

    /**
     * Left empty because onViewCreated hides the safe-center button.
     */
    @Override
    protected void onSafeCenterClick() {
    }

    @Override
    protected void onPullDownRefresh() {
        getTodayJourney();
    }

    /**
     * MainActivity calls this with true whenever the home tab shows (tab switch, onResume).
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // view is null before onViewCreated, so a hint that arrives early loads nothing.
        // onViewCreated then does the first load itself.
        if (isVisibleToUser && view != null) {
            getTodayJourney();
        }
    }

    @Override
    public void onfRestart() {
        // The same guard: no layout yet means nothing to fill.
        if (view != null) {
            getTodayJourney();
        }
    }

    /**
     * 101 comes back from ZhenLiaoSet (诊疗设置) with "zhenliaoNew": the menu depends on it, so
     * the home data is read again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from request 101 reloads the menu. A canceled return leaves the home
        // data as it is.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && view != null) {
            getHomePageDate();
        }
    }

    /**
     * 今日行程: the section shows only when the user has open orders.
     */
    private void getTodayJourney() {
        UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
        // Without a user there is no staffid to query, so the section keeps whatever it last
        // showed.
        if (userInfo == null) {
            return;
        }
        getNetWorkDate(RequestMaker.getInstance().getNurseServiceOrderInfoRequest(userInfo.staffid),
                new HttpRequestAsyncTask.OnCompleteListener<NurseNoServiceOrderInfoResponse>() {
                    @Override
                    public void onComplete(NurseNoServiceOrderInfoResponse result, String resultString) {
                        // The reply can arrive after the fragment is detached or its view is
                        // destroyed. Touching views then would fail, so the reply is ignored.
                        if (view == null || !isAdded()) {
                            return;
                        }
                        // Orders show only for code 0 with a non-empty list. Any other reply hides
                        // both the section and its divider line.
                        boolean hasOrders = result != null && result.code == 0
                                && result.dataList != null && result.dataList.size() > 0;
                        view.findViewById(R.id.ll_today_journey).setVisibility(hasOrders ? View.VISIBLE : View.GONE);
                        view_order_line_service.setVisibility(hasOrders ? View.VISIBLE : View.GONE);
                        if (hasOrders) {
                            journeyAdapter.setItemList(result.dataList);
                            journeyAdapter.notifyDataSetChanged();
                        } else if (result != null && result.code != 0 && !StringUtil.isNullOrEmpty(result.msg)) {
                            showToast(result.msg);
                        }
                    }
                });
    }
}
