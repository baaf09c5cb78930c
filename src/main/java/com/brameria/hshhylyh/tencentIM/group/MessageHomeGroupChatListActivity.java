/*
 * Builds the list of family health-care team groups from the IM SDK's group conversations.
 * loadGroupList starts a load that pages through every group conversation into loadingList.
 * loadGroupsInfo then fetches each group's profile and keeps only groups whose custom group_type
 * is guests or private_doctor. showResult puts a total row plus one row per kept group into the
 * list the adapter displays. Each row also gets its own HTTP request that later fills in status
 * and owner flags. Listener events and onRestart all go through loadGroupList, where isLoading and
 * needReload allow only one load at a time and queue at most one more.
 */
package com.brameria.hshhylyh.tencentIM.group;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.tencentIM.bean.GroupListBean;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 家庭保健团队（访客群）列表。
 * 从腾讯IM的群会话中取出群类型（自定义字段 group_type）为 guests / private_doctor 的群，
 * 第一行显示团队总数，其后每个群一行（群名、最新消息、时间、未读数、@提示），点击进入群聊。
 */
public class MessageHomeGroupChatListActivity extends BaseActivity {
    private static final String TAG = "MessageHomeGroupChatList";
    /**
     * Page size for each conversation query; loadPage keeps asking for the next page until the SDK
     * reports it is finished.
     */
    private static final int PAGE_COUNT = 100;

    private RecyclerView recyclerView;
    private TextView emptyView;
    private CommonHomeGroupMessageListAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced; row 0 is the total row whenever the list is not empty.
     */
    private final List<GroupListBean> list = new ArrayList<>();
    /**
     * Collects conversations from successive pages of one load; loadGroupsInfo copies and empties
     * it before the group-info request.
     */
    private final List<V2TIMConversation> loadingList = new ArrayList<>();
    /**
     * True from loadGroupList until showResult runs for that load, whether the load succeeded or
     * failed.
     */
    private boolean isLoading = false;
    /**
     * Set when a reload is asked for during a running load; showResult sees it and starts exactly
     * one more load, so a burst of listener events collapses into a single extra refresh.
     */
    private boolean needReload = false;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    @Override
    public void setContentLayout() {
        setContentView(R.layout.imvideo_activity_home_group_chat_list);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        showTitle(this, "家庭保健团队");
        dealBack(this);
        recyclerView = findViewById(R.id.rv_home_group_list);
        emptyView = findViewById(R.id.tv_home_group_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonHomeGroupMessageListAdapter(R.layout.imvideo_item_home_group_chat_list, list, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The listener is registered before the first load so that changes during the load set
        // needReload instead of being lost; onDestroy removes it.
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
        loadGroupList();
    }

    @Override
    public void onClickEvent(View v) {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen reloads so that unread counts and last messages reflect what
        // happened in the group chat.
        loadGroupList();
    }

    private void loadGroupList() {
        // Requests made while a load is running are not started in parallel; they only mark that
        // one more load is needed.
        if (isLoading) {
            needReload = true;
            return;
        }
        isLoading = true;
        needReload = false;
        loadingList.clear();
        // Sequence 0 asks the SDK for the first page.
        loadPage(0);
    }

    private void loadPage(long nextSeq) {
        V2TIMConversationListFilter filter = new V2TIMConversationListFilter();
        filter.setConversationType(V2TIMConversation.V2TIM_GROUP);
        V2TIMManager.getConversationManager().getConversationListByFilter(filter, nextSeq, PAGE_COUNT,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        loadingList.addAll(result.getConversationList());
                        // Either flag ends paging; the empty-page check stops the recursion even
                        // if isFinished stays false.
                        if (result.isFinished() || result.getConversationList().isEmpty()) {
                            loadGroupsInfo();
                        } else {
                            // Recurses with the SDK's cursor, so for 250 group conversations the
                            // pages are 100, 100, 50 before loadGroupsInfo runs.
                            loadPage(result.getNextSeq());
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.d(TAG, "getConversationListByFilter error, code:" + code + " desc:" + desc);
                        // null tells showResult the load failed, so the current rows stay on
                        // screen and only the empty text changes.
                        showResult(null);
                    }
                });
    }

    /**
     * 取各群资料，只保留家医保健团队与私人医生群
     */
    private void loadGroupsInfo() {
        // A copy is taken so the callback below works on this load's conversations even after
        // loadingList is cleared or reused by the next load.
        final List<V2TIMConversation> conversations = new ArrayList<>(loadingList);
        loadingList.clear();
        // With no group conversations, an empty result is shown and the group-info request is
        // skipped.
        if (conversations.isEmpty()) {
            showResult(new ArrayList<GroupListBean>());
            return;
        }
        List<String> groupIds = new ArrayList<>();
        for (V2TIMConversation conversation : conversations) {
            groupIds.add(conversation.getGroupID());
        }
        V2TIMManager.getGroupManager().getGroupsInfo(groupIds, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                // Results are indexed by group ID so each conversation can find its profile;
                // failed entries without info or ID are dropped.
                Map<String, V2TIMGroupInfo> infoMap = new HashMap<>();
                for (V2TIMGroupInfoResult result : results) {
                    V2TIMGroupInfo info = result.getGroupInfo();
                    if (info != null && info.getGroupID() != null) {
                        infoMap.put(info.getGroupID(), info);
                    }
                }
                List<GroupListBean> beans = new ArrayList<>();
                for (V2TIMConversation conversation : conversations) {
                    V2TIMGroupInfo info = infoMap.get(conversation.getGroupID());
                    // Conversations whose profile could not be fetched are left out of the list
                    // rather than shown with missing data.
                    if (info == null) {
                        continue;
                    }
                    String groupType = customString(info, "group_type");
                    // Only the two team group types pass; a group with no group_type reads as ""
                    // and is skipped.
                    if (!"guests".equals(groupType) && !"private_doctor".equals(groupType)) {
                        continue;
                    }
                    beans.add(toBean(conversation, info));
                }
                // Rows keep the order of the conversation list from the SDK.
                showResult(beans);
            }

            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "getGroupsInfo error, code:" + code + " desc:" + desc);
                showResult(null);
            }
        });
    }

    /**
     * Reads one custom field of the group as UTF-8 text, returning "" when the group has no custom
     * fields or lacks this key, so callers never get null.
     */
    private static String customString(V2TIMGroupInfo info, String key) {
        if (info.getCustomInfo() == null) {
            return "";
        }
        byte[] bytes = info.getCustomInfo().get(key);
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    private GroupListBean toBean(V2TIMConversation conversation, V2TIMGroupInfo info) {
        GroupListBean bean = new GroupListBean();
        bean.setGroupId(conversation.getGroupID());
        String groupName = customString(info, "group_name");
        // The display name falls back from the custom group_name to the group's own name and then
        // to the conversation's show name.
        if (groupName.isEmpty()) {
            groupName = info.getGroupName() != null ? info.getGroupName() : conversation.getShowName();
        }
        bean.setGroupName(groupName);
        bean.setUnreadMsgCount(conversation.getUnreadCount());
        // 群状态与是否群主取自后台的群资料
        loadGroupInfo(bean);
        V2TIMMessage msg = conversation.getLastMessage();
        if (msg != null) {
            // The message timestamp is in seconds, so it is multiplied by 1000 to get the
            // milliseconds Date expects.
            bean.setCreatTime(dateFormat.format(new Date(msg.getTimestamp() * 1000L)));
            // Adds "nickname：" before the preview only when the sender has a non-empty nickname.
            String sender = msg.getNickName() == null || msg.getNickName().isEmpty() ? "" : msg.getNickName() + "：";
            String text;
            // Any message with a text element shows its text; otherwise voice and image messages
            // get a short tag and every other type a generic phrase.
            if (msg.getTextElem() != null && msg.getTextElem().getText() != null) {
                text = msg.getTextElem().getText();
            } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                text = "[语音]";
            } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                text = "[图片]";
            } else {
                text = "发了一条消息";
            }
            bean.setMessageContent(sender + text);
        }
        boolean atMe = false;
        boolean atAll = false;
        if (conversation.getGroupAtInfoList() != null) {
            for (V2TIMGroupAtInfo atInfo : conversation.getGroupAtInfoList()) {
                if (atInfo.getAtType() == V2TIMGroupAtInfo.V2TIM_AT_ME) {
                    atMe = true;
                } else if (atInfo.getAtType() == V2TIMGroupAtInfo.V2TIM_AT_ALL) {
                    atAll = true;
                }
            }
        }
        // With both kinds of mention the tips read "[有人@我][@所有人]", and they are put in front of
        // the preview so they stay visible.
        String atTips = (atMe ? "[有人@我]" : "") + (atAll ? "[@所有人]" : "");
        if (!atTips.isEmpty()) {
            bean.setAtTips(atTips);
            bean.setMessageContent(atTips + bean.getMessageContent());
        }
        return bean;
    }

    /**
     * 取后台的群资料（群信息页所用的 getGroupInfo），填入群状态与是否群主
     */
    private void loadGroupInfo(final GroupListBean bean) {
        // The endpoint is built from the application's configured service base address.
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/patc/guestsGroup/getGroupInfo";
        JSONObject json = new JSONObject();
        json.put("groupId", bean.getGroupId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toJSONString());
        // The stored access token goes in the DN-ACCESS-TOKEN header.
        Request request = new Request.Builder().header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue()).url(url).post(body).build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "getGroupInfo error:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int status;
                final int isMaster;
                try {
                    // Any non-zero code, unparsable body or missing data leaves the row's status
                    // and isMaster unset.
                    JSONObject result = JSON.parseObject(response.body().string());
                    if (result == null || result.getIntValue("code") != 0) {
                        return;
                    }
                    JSONObject data = result.getJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    status = data.getIntValue("status");
                    isMaster = data.getIntValue("isMaster");
                } catch (RuntimeException e) {
                    Log.d(TAG, "getGroupInfo parse error:" + e.getMessage());
                    return;
                }
                // OkHttp calls back on a background thread, so the bean and adapter are updated on
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bean.setStatus(status);
                        bean.setIsMaster(isMaster);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * @param beans null 表示加载失败
     */
    private void showResult(List<GroupListBean> beans) {
        // Cleared first so that a reload started at the end of this method, or later, is not
        // blocked.
        isLoading = false;
        // When the activity is closing, no views are touched and the queued reload is dropped.
        if (isFinishing()) {
            return;
        }
        if (beans != null) {
            list.clear();
            // For three kept groups the list becomes four rows: a total row with totalNumber "3"
            // and no groupId, then the three groups.
            if (!beans.isEmpty()) {
                // 第一行：团队总数（没有 groupId 的行）
                GroupListBean total = new GroupListBean();
                total.setTotalNumber(String.valueOf(beans.size()));
                list.add(total);
                list.addAll(beans);
            }
            adapter.notifyDataSetChanged();
            emptyView.setText("暂无家庭保健团队");
        } else {
            emptyView.setText("加载失败，请稍后再试");
        }
        // The empty view shows when no rows exist, with the text chosen above: the no-teams
        // message after a successful load, or the failure message.
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        if (needReload) {
            loadGroupList();
        }
    }

    /**
     * New or changed conversations trigger a full reload, not a patch of single rows.
     */
    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            super.onNewConversation(conversationList);
            loadGroupList();
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            super.onConversationChanged(conversationList);
            loadGroupList();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed here to match registration in dealLogicAfterInitView, so SDK events no longer
        // reach this activity after it is destroyed.
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
    }
}
