/*
 * Lets the user pick staff from twelve role-based tabs and add them to the group named by the
 * "groupId" intent extra. Each tab is a MsgGroupHospitalFragment given its own "status" argument.
 * The public addSelectBean and removeSelectBean keep selectedList and its "已选（n）" label in step.
 * The confirm button asks for confirmation, then addMember posts the selection as JSON; on success
 * the screen closes and broadcasts a "refreshGroupInfo" event. The right-hand title button opens a
 * separate search screen for the same groupId.
 */
package com.brameria.hshhylyh.tencentIM.group;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pridatec.oasismedical.util.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.tencentIM.bean.GroupMemberBean;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.util.DialogUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.InputClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class MessageGroupHospitalMemberAddActivity extends BaseActivity {


    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * One pager page per role, each created in initViewPager and told which list to show by a
     * distinct "status" argument.
     */
    private MsgGroupHospitalFragment doctorFragment;
    private MsgGroupHospitalFragment nurseFragment;
    private MsgGroupHospitalFragment healthManagerFragment;
    private MsgGroupHospitalFragment xinliFragment;
    private MsgGroupHospitalFragment kangfuFragment;
    private MsgGroupHospitalFragment liliaoFragment;
    private MsgGroupHospitalFragment yingyangFragment;
    private MsgGroupHospitalFragment yaojiFragment;
    private MsgGroupHospitalFragment hugongFragment;
    private MsgGroupHospitalFragment yuerFragment;
    private MsgGroupHospitalFragment healthGuanlishiFragment;
    private MsgGroupHospitalFragment jinlinFragment;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;

    private int pageSize = 50;
    private int pageNum = 0;
    private int refreshOrLoadmore = 0;
    private List conversationList = new ArrayList();


    /**
     * Index i names the tab at pager position i, so the order must match fragmentList; the adapter
     * takes its page count from this list's size.
     */
    private List titleList = new ArrayList<>(Arrays.asList("医生团队","护士团队","心理咨询师团队"
            ,"康复治疗师团队","理疗师团队","营养师团队","药剂师团队","护工团队","育儿嫂团队"
            ,"健康管家","健康管理师","近邻养老管家"));
    List fragmentList = new ArrayList<>();
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.select_list)
    TextView select_list;
    @BindView(R.id.confirm)
    TextView confirm;
    /**
     * Current picks, newest first, with no two entries equal by equals(). The select_list label
     * shows its size.
     */
    public List<GroupMemberBean> selectedList = new ArrayList<>();
    /**
     * Filled from the intent in dealLogicAfterInitView. getStringExtra yields null when the extra
     * is absent, replacing this empty default.
     */
    private String groupId = "";
    @BindView(R.id.tv_right_title)
    TextView tv_right_title;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_message_group_hospital_member_add);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tv_right_title.setVisibility(View.VISIBLE);
        tv_right_title.setText("搜索");
    }

    @Override
    public void dealLogicAfterInitView() {
        // Registration pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra("groupId");
        initViewPager();
        select_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is handed selectedList itself, not a snapshot.
                DialogUtil.showSelectMemberListDialog(MessageGroupHospitalMemberAddActivity.this, selectedList);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing picked, only a toast appears; no confirmation dialog is shown and
                // no request is sent.
                if (selectedList.size() <= 0) {
                    showToast("请选择客户");
                    return;
                }
                DialogUtils.showCustomerDialog(MessageGroupHospitalMemberAddActivity.this, "请确认是否将该成员拉到当前家庭保健组？", new InputClickListener() {
                    @Override
                    public void onClick(String msg, Dialog mDialog) {
                        // The callback ignores its msg and dialog arguments and sends whatever
                        // selectedList holds at the moment of confirmation.
                        addMember(selectedList);
                    }
                });
            }
        });
        tv_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MessageGroupHospitalMemberAddActivity.this,MessageGroupHospitalMemberSearchActivity.class);
                intent.putExtra("groupId",groupId);
                startActivity(intent);
            }
        });
    }

    /**
     * Example: adding A, then B, gives [B, A] and "已选（2）". Adding A again leaves the list
     * unchanged but still rewrites the label.
     */
    public void addSelectBean(GroupMemberBean groupMemberBean) {
        if (!selectedList.contains(groupMemberBean)) {
            selectedList.add(0, groupMemberBean);
        }
        select_list.setText("已选（" + selectedList.size() + "）");
    }

    /**
     * The contains() guard means an absent bean changes nothing except the label refresh. Because
     * addSelectBean never stores duplicates, one remove() clears the bean completely.
     */
    public void removeSelectBean(GroupMemberBean groupMemberBean) {
        if (selectedList.contains(groupMemberBean)) {
            selectedList.remove(groupMemberBean);
        }
        select_list.setText("已选（" + selectedList.size() + "）");
    }

    @Override
    public void initView() {
        tvTitle.setText("邀请新成员");
        llLeft.setVisibility(View.VISIBLE);
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 添加家庭保健组成员
     */
    private void addMember(List<GroupMemberBean> selectedList) {
        // The request URL is the app-level new_service base with the fixed add-member path
        // appended.
        String baseUrl = SoftApplication.softApplication.getAppInfo().new_service;
        String url = baseUrl + "/patc/guestsGroupMember/addGroupCustomer";
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("groupId", groupId);
            JSONArray jsonArray = new JSONArray();
            // Each bean becomes one memberList entry. Example: two picks give memberList
            // [{memberType, memberId}, {memberType, memberId}], taken from getStaffType and
            // getStaffid.
            for (GroupMemberBean bean : selectedList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("memberType", bean.getStaffType());
                jsonObject.put("memberId", bean.getStaffid());
                jsonArray.put(jsonObject);
            }
            paramObj.put("memberList", jsonArray);
            // The spinner opens only after the JSON is built. A JSONException is rethrown above
            // before this point, so no spinner is left showing.
            DialogUtils.showLoadingDialog(this, "");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {

        }
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, paramObj.toString());
        // The saved token goes in the DN-ACCESS-TOKEN header. The body is the JSON built above,
        // sent as application/json.
        Request request = new Request.Builder()
                .header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                .url(url)
                .post(body)
                .build();

        Call call = OKHelper.getInstance().okHttpClient.newCall(request);
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, which is why UI
        // work inside onResponse is posted with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogUtils.dismissDialog();
                Log.i("devlog", "------未服务预约单---服务异常----===" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                DialogUtils.dismissDialog();
                // The body is read here on the worker thread, because an OkHttp response body can
                // be consumed only once.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The body was read before posting. Any parse error falls to the
                            // catch below and leaves the screen open.
                            Log.i("devlog", "------换绑手机号---成功----===" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            // org.json's optInt returns 0 when "code" is missing or not a number,
                            // so such a reply takes the success branch too.
                            if (jsonObject.optInt("code") == 0) {
                                showToast("添加成功");
                                // The screen finishes, then true is posted under the tag
                                // "refreshGroupInfo" for subscribers registered with that tag.
                                finish();
                                EventBus.getDefault().post(true,"refreshGroupInfo");
                            }else {
                                // Any nonzero code shows the server's "message" text and keeps the
                                // screen open with the selection intact.
                                ToastUtil.showToast(MessageGroupHospitalMemberAddActivity.this,jsonObject.optString("message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void initViewPager() {

        doctorFragment = new MsgGroupHospitalFragment();
        nurseFragment = new MsgGroupHospitalFragment();
        xinliFragment = new MsgGroupHospitalFragment();
        yingyangFragment = new MsgGroupHospitalFragment();
        yaojiFragment = new MsgGroupHospitalFragment();
        liliaoFragment = new MsgGroupHospitalFragment();
        hugongFragment = new MsgGroupHospitalFragment();
        yuerFragment = new MsgGroupHospitalFragment();
        kangfuFragment = new MsgGroupHospitalFragment();
        healthManagerFragment = new MsgGroupHospitalFragment();
        healthGuanlishiFragment = new MsgGroupHospitalFragment();
        jinlinFragment = new MsgGroupHospitalFragment();

        // Each page gets its own "status" value in a fresh Bundle. Reusing one Bundle would give
        // every page the same arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("status", 1005);
        doctorFragment.setArguments(bundle);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("status", 1006);
        nurseFragment.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("status", 1008);
        xinliFragment.setArguments(bundle2);

        Bundle bundleKangfu = new Bundle();
        bundleKangfu.putInt("status", 1015);
        kangfuFragment.setArguments(bundleKangfu);


        Bundle bundleLiliao = new Bundle();
        bundleLiliao.putInt("status", 1011);
        liliaoFragment.setArguments(bundleLiliao);

        Bundle bundleYingyang = new Bundle();
        bundleYingyang.putInt("status", 1009);
        yingyangFragment.setArguments(bundleYingyang);

        Bundle bundleYaoji = new Bundle();
        bundleYaoji.putInt("status", 1010);
        yaojiFragment.setArguments(bundleYaoji);

        Bundle bundleHugong = new Bundle();
        bundleHugong.putInt("status", 1012);
        hugongFragment.setArguments(bundleHugong);

        Bundle bundleYuer = new Bundle();
        bundleYuer.putInt("status", 1013);
        yuerFragment.setArguments(bundleYuer);

        Bundle bundleManager = new Bundle();
        bundleManager.putInt("status", 1014);
        healthManagerFragment.setArguments(bundleManager);

        Bundle bundleHealthGuanli = new Bundle();
        bundleHealthGuanli.putInt("status", 1016);
        healthGuanlishiFragment.setArguments(bundleHealthGuanli);

        Bundle bundleJinlin = new Bundle();
        bundleJinlin.putInt("status", 1017);
        jinlinFragment.setArguments(bundleJinlin);

        // The add order sets pager positions and must line up with titleList. Example: position 3
        // shows the fourth title and the fragment built with status 1015.
        fragmentList.add(doctorFragment);
        fragmentList.add(nurseFragment);
        fragmentList.add(xinliFragment);
        fragmentList.add(kangfuFragment);
        fragmentList.add(liliaoFragment);
        fragmentList.add(yingyangFragment);
        fragmentList.add(yaojiFragment);
        fragmentList.add(hugongFragment);
        fragmentList.add(yuerFragment);
        fragmentList.add(healthManagerFragment);
        fragmentList.add(healthGuanlishiFragment);
        fragmentList.add(jinlinFragment);

        mViewPager.setAdapter(new MemberFragmentPageAdapter(getSupportFragmentManager(), fragmentList, titleList));
        // A limit of 12 keeps every page alive beside the current one. As a result, the tab
        // listener's read of a fragment's search_cl meets pages the pager has already set up.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast holds because fragmentList contains only MsgGroupHospitalFragment
                // instances. The right title then shows "取消" while that page's search_cl is
                // visible, and "搜索" otherwise.
                MsgGroupHospitalFragment selectedFragment = (MsgGroupHospitalFragment) fragmentList.get(tab.getPosition());
                if (selectedFragment.search_cl.getVisibility() == View.VISIBLE){
                    tv_right_title.setText("取消");
                }else {
                    tv_right_title.setText("搜索");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Serves the prebuilt fragments by position instead of creating new ones in getItem.
     */
    class MemberFragmentPageAdapter extends FragmentPagerAdapter {
        private List<MsgGroupHospitalFragment> fragments;
        private List<String> titles;

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public MemberFragmentPageAdapter(FragmentManager fm, List<MsgGroupHospitalFragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from titles. If titles grew longer than fragments, getItem would
            // throw IndexOutOfBoundsException for the extra positions.
            return titles.size();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClickEvent(View v) {

    }
}
