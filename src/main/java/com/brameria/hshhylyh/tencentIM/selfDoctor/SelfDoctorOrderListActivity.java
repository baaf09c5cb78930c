/*
 * Shows a nurse's order list as two tabs, ongoing and finished. Each tab is a
 * SelfDoctorOrderListFragment, and both sit stacked in one container that is switched by show and
 * hide. The BaseActivity hooks build the fragments, set the title bar, and register this activity
 * with EventBus and the Tencent IM conversation listener; onDestroy undoes both registrations.
 * currentStatus (2 ongoing, 3 finished) drives both the tab highlight and the visible fragment, so
 * changeViewStatus and changeDataByStatus are always called as a pair. Coming back to the screen,
 * a "backFromChat" event or a conversation change reloads the lists.
 */
package com.brameria.hshhylyh.tencentIM.selfDoctor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SelfDoctorOrderListActivity extends BaseActivity {
    private final static String TAG = "SelfDoctorOrderListActivity";

    private boolean isOpenTuwenOn = false;//接单开关
    private boolean isFromNotification = false;//接单开关

    @BindView(R.id.tv_doing)
    TextView tvDoing;//
    @BindView(R.id.tv_doing_num)
    TextView tvDoingNum;//
    @BindView(R.id.iv_doing_line)
    ImageView ivDoingLine;//指示线
    @BindView(R.id.rl_doing_container)
    RelativeLayout rlDoingContainer;//进行中
    @BindView(R.id.tv_done)
    TextView tvDone;//
    @BindView(R.id.tv_done_num)
    TextView tvDoneNum;//
    @BindView(R.id.iv_done_line)
    ImageView ivDoneLine;//指示线
    @BindView(R.id.rl_done_container)
    RelativeLayout rlDoneContainer;//已完成
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;//右上角文字
    @BindView(R.id.ll_un_opened_container)
    LinearLayout llUnOpenedContainer;//接单按钮区

    // tab颜色（进行中/已完成）
    int defaultColor = Color.parseColor("#333333");
    int checkedColor = Color.parseColor("#2396FF");
    /**
     * A transparent underline hides the indicator of whichever tab is not selected.
     */
    int defaultLineBg = Color.TRANSPARENT;

    private FragmentManager fm;

    private SelfDoctorOrderListFragment doingFragment;
    private SelfDoctorOrderListFragment doneFragment;
    /**
     * Starts at 1, which matches neither tab code, so the first tap on either tab always goes
     * through; initFragment sets the first visible fragment.
     */
    private int currentStatus = 1;

    /**
     * Compared with "refund" in onRestart and emptied after use, so the refund branch runs once
     * per value set.
     */
    private String refreshAction;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_self_doctor_order_list);
    }

    @Override
    public void dealLogicBeforeInitView() {
        initFragment();
    }


    /**
     * Both fragments go into the same container in one transaction, with the finished one hidden.
     * Switching tabs then only toggles visibility, and each fragment keeps its loaded list. The
     * bundle values 1 and 2 are the fragments' own status codes, which differ from the tab codes 2
     * and 3. fm is assigned here and is used by every later tab switch.
     */
    private void initFragment() {
        //进行中
        Bundle bundle = new Bundle();
        bundle.putInt("tuwen_order_status", 1);

        doingFragment = new SelfDoctorOrderListFragment();
        doingFragment.setArguments(bundle);
        //已完成
        Bundle bundle1 = new Bundle();
        bundle1.putInt("tuwen_order_status", 2);

        doneFragment = new SelfDoctorOrderListFragment();
        doneFragment.setArguments(bundle1);
        fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.ll_fragment_container, doingFragment).add(R.id.ll_fragment_container, doneFragment)
                .show(doingFragment).hide(doneFragment).commit();
    }

    @Override
    public void initView() {
        tvTitle.setText("私人护士");
        llLeft.setVisibility(View.VISIBLE);
        tvRightTitle.setVisibility(View.VISIBLE);

    }

    @Override
    public void dealLogicAfterInitView() {
        EventBus.getDefault().register(this);
        setDoingUnReadView();
        V2TIMManager.getConversationManager().addConversationListener(v2IMListener);
    }

    @Override
    public void onClickEvent(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        currentStatus = 2;//重置为进行中
        changeViewStatus(currentStatus);//更改tab
        changeDataByStatus(currentStatus);//更改界面数据
        // After a refund the finished tab is highlighted and shown in place of the ongoing one,
        // and both lists are reloaded.
        if ("refund".equals(refreshAction)) {
            refreshAction = "";
            changeViewStatus(3);
            changeDataByStatus(3);
            doingFragment.refreshList(1);
            doneFragment.refreshList(2);
        }
        setDoingUnReadView();
        // Every return to the screen reloads both lists, using the fragment codes 1 and 2.
        doingFragment.refreshList(1);
        doneFragment.refreshList(2);
    }

    public int todoUnreadCount = 0;

    private void setDoingUnReadView() {
    }

    public void setTodoUnReadView(int unreadCount) {
        todoUnreadCount = unreadCount;
        setDoingUnReadView();
    }

    /**
     * runOnUiThread lets this be called from any thread. A count of zero clears and hides the
     * badge; any other count n shows "+n", so 3 shows "+3".
     */
    public void setdoingUnReadView(int unreadCount) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvDoingNum.setText(unreadCount == 0 ? "" : "+" + unreadCount);
                tvDoingNum.setVisibility(unreadCount == 0 ? View.GONE : View.VISIBLE);
            }
        });

    }

    /**
     * Receives the clicks wired by the generated binding.
     */
    @OnClick({R.id.ll_left, R.id.rl_doing_container, R.id.rl_done_container,
            R.id.ll_un_opened_container, R.id.tv_right_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.ll_un_opened_container:
                // The settings page URL is the app's dn_address followed by "/settingSever". It
                // opens in WebActivityForHome, with "ifNavigation" passed as the string "0".
                String url = SoftApplication.softApplication.getAppInfo().dn_address
                        + "/settingSever";
                Intent intent = new Intent(this, WebActivityForHome.class);
                intent.putExtra("webInfo", url);
                intent.putExtra("ifNavigation", "0");
                startActivity(intent);
                break;
            case R.id.rl_doing_container: //进行中
                // Tapping the tab that is already selected returns early and skips a redundant
                // transaction.
                if (currentStatus == 2) {
                    return;
                }
                currentStatus = 2;
                changeViewStatus(currentStatus);
                changeDataByStatus(currentStatus);
                break;
            case R.id.rl_done_container:  //已完成
                if (currentStatus == 3) {
                    return;
                }
                currentStatus = 3;
                changeViewStatus(currentStatus);
                changeDataByStatus(currentStatus);
                break;
        }
    }

    @Subscriber(tag = "openTuwenServer")
    public void openTuwenServer(boolean isOpenTuwenServer) {

    }

    /**
     * 更改tab Title
     *
     * @param status status: 状态（2、沟通中 3、已完成）
     */
    private void changeViewStatus(int status) {
        // All four indicators are reset before the selected tab is recolored, so a status other
        // than 2 or 3 leaves neither tab highlighted.
        tvDoing.setTextColor(defaultColor);
        ivDoingLine.setBackgroundColor(defaultLineBg);
        tvDone.setTextColor(defaultColor);
        ivDoneLine.setBackgroundColor(defaultLineBg);
        switch (status) {
            case 2://沟通中
                tvDoing.setTextColor(checkedColor);
                ivDoingLine.setBackgroundColor(checkedColor);
                break;
            case 3://已完成
                tvDone.setTextColor(checkedColor);
                ivDoneLine.setBackgroundColor(checkedColor);
                break;
        }
    }

    /**
     * 更改数据
     *
     * @param status status: 状态（2、沟通中 3、已完成）
     */
    private void changeDataByStatus(int status) {
        // A status other than 2 or 3 changes nothing, and the fragment shown before stays visible.
        // commitAllowingStateLoss does not throw when the activity state has already been saved,
        // which onRestart may face; the change may then be missing from the saved state.
        switch (status) {
            case 2://沟通中
                fm.beginTransaction().show(doingFragment).hide(doneFragment).commitAllowingStateLoss();
                break;
            case 3://已完成
                fm.beginTransaction().show(doneFragment).hide(doingFragment).commitAllowingStateLoss();
                break;
        }

    }

    /**
     * The boolean is ignored. Only the ongoing list reloads, and only while the ongoing tab is
     * current.
     */
    @Subscriber(tag = "backFromChat")
    public void backFromChat(boolean refreshList) {
        if (currentStatus == 2) {
            //现在是进行中 订单列表
            doingFragment.refreshList(1);
        }
    }

    /**
     * Both callbacks reload the ongoing list and pass only the first conversation of each batch to
     * showPushDialog. The null check covers callbacks that arrive before the fragments exist.
     */
    V2TIMConversationListener v2IMListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            super.onNewConversation(conversationList);
            if (doingFragment != null) {
                doingFragment.refreshList(1);
            }
            V2TIMConversation conversation = conversationList.get(0);
            showPushDialog(conversation);
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            super.onConversationChanged(conversationList);
            if (doingFragment != null) {
                doingFragment.refreshList(1);
            }
            V2TIMConversation conversation = conversationList.get(0);
            showPushDialog(conversation);
        }
    };

    @Override
    protected void onDestroy() {
        // Removing both registrations stops EventBus and the IM SDK from calling into a destroyed
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (v2IMListener != null) {
            V2TIMManager.getConversationManager().removeConversationListener(v2IMListener);
        }
    }

}
