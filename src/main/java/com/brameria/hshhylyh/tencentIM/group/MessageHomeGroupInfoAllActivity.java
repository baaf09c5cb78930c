/*
 * Shows the members of one chat group on a single screen. Once the views exist,
 * dealLogicAfterInitView reads the group ID from the intent, attaches a staff adapter that shares
 * the list field, and calls getGroupInfo. getGroupInfo POSTs the ID; on success initGridView
 * rebuilds the customer rows inside container and swaps the staff rows into list, and the title
 * then shows the combined count. A post tagged refreshGroupInfo on the EventBus reruns the same
 * fetch, and the subscription lasts from dealLogicAfterInitView until onDestroy.
 */
package com.brameria.hshhylyh.tencentIM.group;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.tencentIM.bean.GroupInfoBean;
import com.brameria.hshhylyh.tencentIM.bean.GroupStaffUser;
import com.brameria.hshhylyh.tencentIM.bean.GroupUser;
import com.brameria.hshhylyh.tencentIM.view.MyRoundJiaoImageView;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.Utils;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.view.MyGridLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MessageHomeGroupInfoAllActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.container)
    LinearLayout container;
    private int pageSize = 50;
    private int pageNum = 0;
    private int refreshOrLoadmore = 0;
    private List conversationList = new ArrayList<>();
    private String groupId = "";

    private GroupMemberInfoAdapter groupMemberListAdapter;
    /**
     * Shared with groupMemberListAdapter, which renders this exact instance, so the list is
     * cleared and refilled in place rather than reassigned.
     */
    private List<GroupStaffUser> list = new ArrayList<>();
    @BindView(R.id.user_name_tv)
    TextView user_name_tv;
    @BindView(R.id.hospitial_name_tv)
    TextView hospitial_name_tv;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_chat_group_info_list);
    }

    @Override
    public void initView() {
        tvTitle.setText("团队成员");
        llLeft.setVisibility(View.VISIBLE);
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // Registration has to come before any refreshGroupInfo post for that post to be delivered;
        // the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra("groupId");
        recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter is built before the first fetch so that initGridView can notify it; list
        // starts empty, so no staff rows show until the response arrives.
        groupMemberListAdapter = new GroupMemberInfoAdapter(MessageHomeGroupInfoAllActivity.this, R.layout.item_group_hospital_member_list, list, -1);
        recyclerview.setAdapter(groupMemberListAdapter);
        getGroupInfo();
    }

    /**
     * Sends {"groupId": groupId} as JSON with the stored access token in the DN-ACCESS-TOKEN
     * header and handles the reply asynchronously. A failure is only logged, so the screen keeps
     * whatever it already shows; a reply whose code is not 0 is passed over in the same way.
     */
    private void getGroupInfo() {
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/patc/guestsGroup/getGroupInfo";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupId);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        RequestBody body1 = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Request request = new Request.Builder().header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue()).url(url).post(body1).build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("devlog", "------未服务预约单---服务异常----===" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, here before posting to the UI thread.
                final String string = response.body().string();
                // OkHttp calls back on its own worker thread, but views may only be changed on the
                // main thread, hence the hop.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("devlog", "------换绑手机号---成功----===" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            if (jsonObject.optInt("code") == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                GroupInfoBean groupInfoBean = GsonUtil.getGsonInfo().fromJson(data.toString(), GroupInfoBean.class);
                                initGridView(groupInfoBean);
                                // Both lists must be non-null here. The total counts the returned
                                // entries, e.g. 4 customers and 2 staff give 团队成员(6), whereas the
                                // section headers use the separate count fields sent by the
                                // server. A null list throws into the catch below after
                                // initGridView has already drawn the rows, so the old title stays.
                                int total = groupInfoBean.getGroupUser().size() + groupInfoBean.getStaffUser().size();
                                tvTitle.setText("团队成员(" + total + ")");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void initGridView(GroupInfoBean groupInfoBean) {
        user_name_tv.setText("客户成员（" + groupInfoBean.getGroupUserCount() + "人）");
        hospitial_name_tv.setText("我的团队（" + groupInfoBean.getStaffUserCount() + "人）");
        // Clearing first keeps a refresh from appending a second copy of every customer row.
        container.removeAllViews();

        // A null customer list leaves container empty; otherwise each entry becomes one inflated
        // row, in server order.
        if (groupInfoBean.getGroupUser() != null) {
            for (int j = 0; j < groupInfoBean.getGroupUser().size(); j++) {
                setUserGridView(groupInfoBean.getGroupUser().get(j), false);
            }
        }

        // Staff rows are replaced only when the new list has entries; a null or empty staff list
        // leaves the previously shown staff in the adapter.
        if (groupInfoBean.getStaffUser() != null && groupInfoBean.getStaffUser().size() > 0) {
            Log.d("Tag", "==============bean.getStaffUser()" + groupInfoBean.getStaffUser().size());
            list.clear();
            list.addAll(groupInfoBean.getStaffUser());
            groupMemberListAdapter.notifyDataSetChanged();
            Log.d("Tag", "==============bean.getStaffUser()" + groupInfoBean.getStaffUser().size());
        }
    }

    /**
     * Builds one customer row with the member's name and an avatar loaded from the photo URL
     * through Glide. The default head image is used when the URL is null or empty or fails to
     * load. The row is inflated without a parent, so the root's XML layout params are dropped and
     * container applies its own defaults.
     */
    private void setUserGridView(GroupUser bean, Boolean isAdd) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_group_user_member_info_list, null);
        TextView member_name = view.findViewById(R.id.group_name);
        MyRoundJiaoImageView member_image = view.findViewById(R.id.message_image);
        member_image.setAllRadius(100);
        if (bean.getMemberPhoto() != null && !bean.getMemberPhoto().isEmpty()) {
            try {
                Glide.with(this).load(bean.getMemberPhoto())
                        .apply(new RequestOptions().
                                error(R.drawable.im_chat_list_head_boy))
                        .into(member_image);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            member_image.setImageDrawable(getResources().getDrawable(R.drawable.im_chat_list_head_boy));
        }
        member_name.setVisibility(View.VISIBLE);
        member_name.setText(bean.getMemberName());
        container.addView(view);
    }


    /**
     * Builds one staff tile and adds it to the given grid, with a role label from
     * Utils.getNameForType on the member type. When isAdd is true, the tile shows the add picture
     * with no name and, when tapped, opens MessageGroupHospitalMemberAddActivity for this group.
     * Tiles that are not add tiles get the listener too, but a click on them does nothing.
     */
    private void setHospitalGridView(MyGridLayout gridview, GroupStaffUser bean, Boolean isAdd) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_group_info_member, null);
        TextView member_name = view.findViewById(R.id.member_name);
        MyRoundJiaoImageView member_image = view.findViewById(R.id.member_image);
        TextView group_master_name = view.findViewById(R.id.group_master_name);
        member_image.setAllRadius(100);
        group_master_name.setVisibility(View.VISIBLE);
        group_master_name.setText(Utils.getNameForType(bean.getMemberType() + ""));
        if (isAdd) {
            member_image.setImageDrawable(getResources().getDrawable(R.drawable.add_pic));
            member_name.setVisibility(View.GONE);
        } else {
            if (bean.getMemberPhoto() != null && !bean.getMemberPhoto().isEmpty()) {
                try {
                    Glide.with(this).load(bean.getMemberPhoto())
                            .apply(new RequestOptions().
                                    error(R.drawable.im_chat_list_head_boy))
                            .into(member_image);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else {
                member_image.setImageDrawable(getResources().getDrawable(R.drawable.im_chat_list_head_boy));
            }
            member_name.setVisibility(View.VISIBLE);
            member_name.setText(bean.getMemberName());
        }
        member_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdd) {
                    Intent intent = new Intent(MessageHomeGroupInfoAllActivity.this, MessageGroupHospitalMemberAddActivity.class);
                    intent.putExtra("groupId", groupId);
                    startActivity(intent);
                }
            }
        });
        // The tile spans the screen width less 46dp, rounded to the nearest pixel: at 1080px wide
        // with dip2px(46f) returning 138, tileWidth is 1080 − 138 = 942.
        float marginPx = ScreenUtil.dip2px(46f);
        int tileWidth = getResources().getDisplayMetrics().widthPixels - (int) (marginPx + 0.5f);
        gridview.addCommonView(view, tileWidth, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reached through the EventBus tag rather than a direct call; the boolean payload is not read,
     * and any post with this tag refetches and redraws the whole screen.
     */
    @Subscriber(tag = "refreshGroupInfo")
    public void refreshGroupInfo(boolean refund) {
        Log.d("refreshGroupInfo", "============refreshGroupInfo");
        getGroupInfo();
    }

    @Override
    public void onClickEvent(View v) {
    }

    @Override
    public void dealLogicBeforeInitView() {

    }
}
