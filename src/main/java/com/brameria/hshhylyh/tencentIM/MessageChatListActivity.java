/*
 * Shows the IM conversation list and keeps it current by reloading the whole list from the first
 * page. This happens when the SDK reports a new or changed conversation or when the page becomes
 * visible again. A load walks every page into loadingList, and onLoadFinished then swaps that list
 * into conversationList in one step and refreshes the adapter and the empty view. isLoading and
 * needReload make overlapping requests collapse into at most one follow-up load. The listener
 * added in dealLogicAfterInitView is removed in onDestroy, so the two calls must stay paired.
 */
package com.brameria.hshhylyh.tencentIM;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表（腾讯IM会话列表）。
 * 进入时按页拉取全部会话（最新消息在前），会话新增或变化时重新拉取；
 * 点击行进入群聊，长按确认后删除会话（见 CommonMessageListAdapter）。
 * 本页面不弹顶部消息通知（BaseActivity.showPushDialog 跳过本页面）。
 */
public class MessageChatListActivity extends BaseActivity {
    private static final String TAG = "MessageChatListActivity";
    /**
     * 每页拉取的会话数
     */
    private static final int PAGE_COUNT = 100;

    private RecyclerView recyclerView;
    private TextView emptyView;
    private CommonMessageListAdapter adapter;
    /**
     * Backs the adapter directly; it changes only in onLoadFinished, and notifyDataSetChanged
     * follows at once.
     */
    private final List<V2TIMConversation> conversationList = new ArrayList<>();
    /**
     * 本次加载中已取到的会话；加载完成后一次性替换列表，避免翻页时列表闪动
     */
    private final List<V2TIMConversation> loadingList = new ArrayList<>();
    /**
     * isLoading allows one chain of page requests at a time; needReload records that another
     * request arrived while that chain ran.
     */
    private boolean isLoading = false;
    private boolean needReload = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.imvideo_activity_message_chat_list);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        showTitle(this, "消息");
        dealBack(this);
        recyclerView = findViewById(R.id.rv_conversation_list);
        emptyView = findViewById(R.id.tv_conversation_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonMessageListAdapter(R.layout.imvideo_item_message_chat_list, conversationList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Registered before the first load, so a change during that load sets needReload instead
        // of being missed.
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
        loadConversationList();
    }

    @Override
    public void onClickEvent(View v) {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从聊天页返回时未读数已变化
        loadConversationList();
    }

    /**
     * 从第一页开始重新拉取会话列表；正在加载时记下，加载完再拉一次
     */
    private void loadConversationList() {
        // For example, three change events during one load set needReload three times but cause
        // only one extra load after it ends.
        if (isLoading) {
            needReload = true;
            return;
        }
        isLoading = true;
        needReload = false;
        // Clearing here drops anything left from an earlier chain before paging restarts at
        // sequence 0.
        loadingList.clear();
        loadPage(0);
    }

    private void loadPage(long nextSeq) {
        V2TIMConversationListFilter filter = new V2TIMConversationListFilter();
        V2TIMManager.getConversationManager().getConversationListByFilter(filter, nextSeq, PAGE_COUNT,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        for (V2TIMConversation conversation : result.getConversationList()) {
                            // 没有消息的会话没有可显示的内容
                            if (conversation.getLastMessage() != null) {
                                loadingList.add(conversation);
                            }
                        }
                        // The empty-page test also ends the chain when the SDK does not report
                        // finished, so paging cannot loop on empty results.
                        if (result.isFinished() || result.getConversationList().isEmpty()) {
                            onLoadFinished(true);
                        } else {
                            // Each page is requested only from the previous page's callback, so
                            // pages arrive in order and loadingList keeps the SDK's order.
                            loadPage(result.getNextSeq());
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.d(TAG, "getConversationListByFilter error, code:" + code + " desc:" + desc);
                        // On error, the pages gathered so far are discarded and the previous list
                        // stays on screen.
                        onLoadFinished(false);
                    }
                });
    }

    private void onLoadFinished(boolean success) {
        // Cleared before the finishing check, so a chain is never left marked as running.
        isLoading = false;
        // Once the activity is finishing, no view is touched and no queued reload starts.
        if (isFinishing()) {
            return;
        }
        if (success) {
            conversationList.clear();
            conversationList.addAll(loadingList);
            // Only displayed conversations count; those skipped for lacking a last message add
            // nothing to the total.
            int totalUnread = 0;
            for (V2TIMConversation conversation : conversationList) {
                totalUnread += conversation.getUnreadCount();
            }
            adapter.totalUnreadNum = totalUnread;
            adapter.notifyDataSetChanged();
            // The text is set even when the list has rows, but it shows only when conversationList
            // is empty, so after a failed load with an older list still shown the error text stays
            // hidden.
            emptyView.setText("暂无消息");
        } else {
            emptyView.setText("消息加载失败，请稍后再试");
        }
        loadingList.clear();
        emptyView.setVisibility(conversationList.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(conversationList.isEmpty() ? View.GONE : View.VISIBLE);
        // Runs after the views are updated, so the queued load starts a fresh chain with an empty
        // loadingList.
        if (needReload) {
            loadConversationList();
        }
    }

    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> list) {
            super.onNewConversation(list);
            // The passed list is ignored; a full reload keeps ordering and the unread total
            // computed in one place.
            loadConversationList();
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> list) {
            super.onConversationChanged(list);
            loadConversationList();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal, the SDK would keep calling into the destroyed activity.
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
    }
}
