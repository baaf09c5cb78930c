// Stand-in for TUIChat of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuichat): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.tuichat.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps one chat's messages (oldest first) for the message list: loads the stored history when
 * the chat is set, adds every new message of this chat that the IM SDK reports, and sends.
 */
public class ChatPresenter {
    private static final String TAG = "ChatPresenter";
    private static final int HISTORY_COUNT = 100;

    protected ChatInfo chatInfo;
    protected final List<TUIMessageBean> loadedMessageList = new ArrayList<>();
    protected MessageAdapter messageAdapter;
    protected MessageRecyclerView messageRecyclerView;
    private boolean listening;

    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (!belongsHere(msg)) {
                return;
            }
            for (TUIMessageBean bean : loadedMessageList) {
                if (msg.getMsgID() != null && msg.getMsgID().equals(bean.getId())) {
                    return;
                }
            }
            TUIMessageBean bean = ChatMessageParser.parseMessage(msg);
            if (bean == null) {
                return;
            }
            loadedMessageList.add(bean);
            if (messageAdapter != null) {
                messageAdapter.notifyItemInserted(loadedMessageList.size() - 1);
            }
            scrollToNewestMessage();
            if (!msg.isSelf()) {
                markRead();
            }
        }
    };

    public void setMessageRecyclerView(MessageRecyclerView recyclerView) {
        this.messageRecyclerView = recyclerView;
    }

    public void setMessageAdapter(MessageAdapter adapter) {
        this.messageAdapter = adapter;
        adapter.setDataSource(loadedMessageList);
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public List<TUIMessageBean> getLoadedMessageList() {
        return loadedMessageList;
    }

    /** Shows this chat: listens for its messages and loads what is stored. */
    public void setChatInfo(ChatInfo info) {
        boolean same = chatInfo != null && info != null && TextUtils.equals(chatInfo.getId(), info.getId())
                && chatInfo.getType() == info.getType();
        this.chatInfo = info;
        if (!listening) {
            V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
            listening = true;
        }
        if (!same) {
            loadMessages();
        }
    }

    protected boolean isGroup() {
        return chatInfo != null && chatInfo.getType() == ChatInfo.TYPE_GROUP;
    }

    private boolean belongsHere(V2TIMMessage msg) {
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) {
            return false;
        }
        if (isGroup()) {
            return chatInfo.getId().equals(msg.getGroupID());
        }
        return TextUtils.isEmpty(msg.getGroupID()) && chatInfo.getId().equals(msg.getUserID());
    }

    /**
     * Only the newest HISTORY_COUNT (100) messages are fetched, once per chat; there is no paging
     * here, unlike the real presenter, which loads older messages page by page as the list scrolls
     * up.
     */
    public void loadMessages() {
        loadedMessageList.clear();
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) {
            return;
        }
        final ChatInfo requested = chatInfo;
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                if (requested != chatInfo) {
                    return;
                }
                List<V2TIMMessage> oldestFirst = new ArrayList<>(messages);
                Collections.reverse(oldestFirst);
                List<TUIMessageBean> beans = new ArrayList<>();
                for (V2TIMMessage m : oldestFirst) {
                    TUIMessageBean bean = ChatMessageParser.parseMessage(m);
                    if (bean != null) {
                        beans.add(bean);
                    }
                }
                // messages that arrived while loading are already in the list; keep them last
                List<TUIMessageBean> arrived = new ArrayList<>(loadedMessageList);
                loadedMessageList.clear();
                loadedMessageList.addAll(beans);
                for (TUIMessageBean bean : arrived) {
                    boolean known = false;
                    for (TUIMessageBean b : beans) {
                        if (TextUtils.equals(b.getId(), bean.getId())) {
                            known = true;
                            break;
                        }
                    }
                    if (!known) {
                        loadedMessageList.add(bean);
                    }
                }
                if (messageAdapter != null) {
                    messageAdapter.notifyDataSetChanged();
                }
                scrollToNewestMessage();
                markRead();
            }

            @Override
            public void onError(int code, String desc) {
                TUIChatLog.e(TAG, "load messages failed, code=" + code + ", desc=" + desc);
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), HISTORY_COUNT, null, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), HISTORY_COUNT, null, callback);
        }
    }

    public void markRead() {
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) {
            return;
        }
        if (isGroup()) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(chatInfo.getId(), null);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
        }
    }

    /** Sends to this chat; the message shows up in the list when the SDK reports it. */
    public void sendMessage(final TUIMessageBean message, final Context context) {
        if (message == null || message.getV2TIMMessage() == null) {
            return;
        }
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) {
            TUIChatLog.e(TAG, "sendMessage: no chat to send to");
            return;
        }
        String receiver = isGroup() ? null : chatInfo.getId();
        String groupID = isGroup() ? chatInfo.getId() : null;
        V2TIMManager.getMessageManager().sendMessage(message.getV2TIMMessage(), receiver, groupID,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        TUIChatLog.i(TAG, "sendMessage success: " + v2TIMMessage.getMsgID());
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIChatLog.e(TAG, "sendMessage failed, code=" + code + ", desc=" + desc);
                        if (context != null) {
                            Toast.makeText(context, "发送失败 " + code + " " + desc, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void scrollToNewestMessage() {
        if (messageRecyclerView != null && !loadedMessageList.isEmpty()) {
            messageRecyclerView.scrollToPosition(loadedMessageList.size() - 1);
        }
    }

    public void destroy() {
        if (listening) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
            listening = false;
        }
    }
}
