/*
 * Shows one tab of the private-nurse text-consultation orders, either in progress or finished,
 * chosen by the tuwen_order_status argument. refreshList fetches all group conversations,
 * loadGroups fetches their group profiles and keeps groups whose group_type is patc. A
 * conversation counts as finished when its last message carries the finish marker, and only orders
 * matching this tab's status are kept. show puts them into the adapter's list. Tapping a child
 * view of a row opens that group's chat.
 */
package com.brameria.hshhylyh.tencentIM.selfDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.tencentIM.TUIGroupChatActivity1;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 私人护士（图文咨询）订单列表。参数 tuwen_order_status：1 进行中，2 已完成。
 * 订单取自图文咨询群（group_type 为 patc）的 IM 会话：最后一条消息带有
 * 结束标记（finish 且 solve 为 1）的为已完成，其余为进行中。
 */
public class SelfDoctorOrderListFragment extends Fragment {
    private static final String TAG = "SelfDoctorOrderList";

    /**
     * Fixed for the fragment's life once onCreateView reads the argument; 1 is used when the
     * argument is absent.
     */
    private int orderStatus = 1;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private SelfDoctorOrderListAdapter adapter;
    private final List<SelfDoctorOderBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Blocks overlapping loads; show clears it on success and on failure.
     */
    private boolean isLoading = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            orderStatus = getArguments().getInt("tuwen_order_status", 1);
        }
        View view = inflater.inflate(R.layout.imvideo_fragment_self_doctor_order_list, container, false);
        recyclerView = view.findViewById(R.id.rv_self_doctor_order);
        emptyView = view.findViewById(R.id.tv_self_doctor_order_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SelfDoctorOrderListAdapter(R.layout.imvideo_item_self_doctor_order, list, orderStatus);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View v, int position) {
                // Guards against positions that fall outside the list, for example right after it
                // was refilled.
                if (position < 0 || position >= list.size()) {
                    return;
                }
                openChat(list.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
        // The first load runs as soon as the views exist, because refreshList does nothing while
        // recyclerView is null.
        refreshList(orderStatus);
        return view;
    }

    private void openChat(SelfDoctorOderBean.DataBean.ListBean bean) {
        Intent intent = new Intent(getActivity(), TUIGroupChatActivity1.class);
        // The chat is opened for an existing group: the group ID is sent as both groupId and
        // chatId, the patient name as the title, and chatType 2.
        intent.putExtra("isStart", false);
        intent.putExtra("groupId", bean.getGroupId());
        intent.putExtra("groupName", bean.getPatientName());
        intent.putExtra("isJianKangZX", false);
        intent.putExtra("chatId", bean.getGroupId());
        intent.putExtra("chatType", 2);
        startActivity(intent);
    }

    /**
     * 重新加载列表
     *
     * @param status 1 进行中，2 已完成
     */
    public void refreshList(int status) {
        // Calls meant for the other tab's status, calls made while a load is running, and calls
        // made before the view exists are all ignored, with no reload queued.
        if (status != orderStatus || isLoading || recyclerView == null) {
            return;
        }
        isLoading = true;
        V2TIMConversationListFilter filter = new V2TIMConversationListFilter();
        filter.setConversationType(V2TIMConversation.V2TIM_GROUP);
        // Asks for every group conversation in one request, starting at sequence 0, with no paging
        // loop.
        V2TIMManager.getConversationManager().getConversationListByFilter(filter, 0, Integer.MAX_VALUE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        loadGroups(result.getConversationList());
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.d(TAG, "getConversationListByFilter error " + code + " " + desc);
                        show(null);
                    }
                });
    }

    private void loadGroups(final List<V2TIMConversation> conversations) {
        // With no conversations the empty state is shown and the group-info request is skipped.
        if (conversations.isEmpty()) {
            show(new ArrayList<SelfDoctorOderBean.DataBean.ListBean>());
            return;
        }
        List<String> ids = new ArrayList<>();
        for (V2TIMConversation c : conversations) {
            ids.add(c.getGroupID());
        }
        V2TIMManager.getGroupManager().getGroupsInfo(ids, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                Map<String, V2TIMGroupInfo> infoMap = new HashMap<>();
                for (V2TIMGroupInfoResult r : results) {
                    // Results without group info are skipped, so their conversations fall out
                    // below.
                    if (r.getGroupInfo() != null) {
                        infoMap.put(r.getGroupInfo().getGroupID(), r.getGroupInfo());
                    }
                }
                List<SelfDoctorOderBean.DataBean.ListBean> beans = new ArrayList<>();
                for (V2TIMConversation c : conversations) {
                    V2TIMGroupInfo info = infoMap.get(c.getGroupID());
                    // Only consultation groups pass; a group lacking group_type reads as "" and is
                    // dropped.
                    if (info == null || !"patc".equals(custom(info, "group_type"))) {
                        continue;
                    }
                    // For example, if the last message data is {"finish":true,"solve":"1"}, the
                    // order counts as 2 and appears only on the finished tab; a missing or
                    // unparsable marker counts as 1.
                    int status = isFinished(c.getLastMessage()) ? 2 : 1;
                    if (status != orderStatus) {
                        continue;
                    }
                    SelfDoctorOderBean.DataBean.ListBean bean = new SelfDoctorOderBean.DataBean.ListBean();
                    bean.setGroupId(c.getGroupID());
                    String name = custom(info, "group_name");
                    // Uses the custom group_name if present, otherwise the conversation's show
                    // name.
                    bean.setPatientName(name.isEmpty() ? c.getShowName() : name);
                    bean.setPatientImage(info.getFaceUrl());
                    bean.setPatientGender(custom(info, "patient_sex"));
                    bean.setPatientAge(custom(info, "patient_age"));
                    bean.setService(info.getGroupName());
                    beans.add(bean);
                }
                show(beans);
            }

            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "getGroupsInfo error " + code + " " + desc);
                show(null);
            }
        });
    }

    /**
     * Returns the UTF-8 text of one custom group field, or "" when the group has no custom fields
     * or lacks the key.
     */
    private static String custom(V2TIMGroupInfo info, String key) {
        if (info.getCustomInfo() == null || info.getCustomInfo().get(key) == null) {
            return "";
        }
        return new String(info.getCustomInfo().get(key), StandardCharsets.UTF_8);
    }

    /**
     * 问诊已结束：最后一条消息的 cloudCustomData 带 finish 且 solve 为 1
     */
    private static boolean isFinished(V2TIMMessage msg) {
        if (msg == null || msg.getCloudCustomData() == null || msg.getCloudCustomData().isEmpty()) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(msg.getCloudCustomData());
            // finish is accepted as boolean true or as the text "1"; optString also turns a
            // numeric 1 into "1", so {"finish":1,"solve":1} counts as finished.
            boolean finish = json.optBoolean("finish") || "1".equals(json.optString("finish"));
            return finish && "1".equals(json.optString("solve"));
        } catch (Exception e) {
            return false;
        }
    }

    private void show(List<SelfDoctorOderBean.DataBean.ListBean> beans) {
        isLoading = false;
        // Results arriving after the fragment is detached are dropped, but isLoading is still
        // cleared.
        if (!isAdded() || recyclerView == null) {
            return;
        }
        // null means the load failed; the old rows stay and only the empty text changes.
        if (beans != null) {
            list.clear();
            list.addAll(beans);
            adapter.notifyDataSetChanged();
            emptyView.setText(orderStatus == 1 ? "暂无进行中的订单" : "暂无已完成的订单");
        } else {
            emptyView.setText("加载失败，请稍后再试");
        }
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
