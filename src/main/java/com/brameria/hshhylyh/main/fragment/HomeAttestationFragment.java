/*
 * Supplies the hooks of BaseHomePageFragment for a user who is not yet certified: which menu page
 * fragment to build, which send-order request to page through, the title text, and what a
 * safe-center tap does. Its only other step is to open the register dialog once the view exists.
 */
package com.brameria.hshhylyh.main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.bean.HomePageMenuInfoBean;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.zlfw.activity.HomePageMenuAttestationFragment;

import java.util.ArrayList;

/**
 * 首页 before certification (FirstMainActivity tab 1): the tab version of
 * login.activity.HomeAttestationActivity, with the same layout and requests. Menu pages are
 * HomePageMenuAttestationFragment, the send orders come from getFirstSendOrder (no user needed),
 * and the safe-center image, like every other action, opens the first-register dialog.
 */
public class HomeAttestationFragment extends BaseHomePageFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first, so the base view setup is finished before the dialog covers it.
        super.onViewCreated(view, savedInstanceState);
        // 首注册时弹窗
        DialogUtils.showFirstRegisterDialog(getActivity());
    }

    @Override
    protected Fragment createMenuPage(ArrayList<HomePageMenuInfoBean> pageList) {
        return HomePageMenuAttestationFragment.getInstance(pageList);
    }

    @Override
    protected Request getSendOrderRequest(int page) {
        // The first argument is always 100; only the page index, passed in by the caller, changes
        // between calls.
        return RequestMaker.getInstance().getFirstSendOrder(100, page);
    }

    @Override
    protected String getHomeTitle() {
        return "示例护士";
    }

    @Override
    protected void onSafeCenterClick() {
        DialogUtils.showFirstRegisterDialog(getActivity());
    }
}
