// Stand-in for the Tencent Cloud IM SDK v2 (com.tencent.imsdk:imsdk-plus): not served by any registry here
// (only the native imsdk 5.x is); only the members this app and the chat-kit stand-in call.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Entry of the IM SDK. This stand-in keeps everything in memory, in this process: users, groups,
 * and per logged-in user the conversations and their messages. Sending stores the message in its
 * conversation (unless it is online-only) and reports it to the registered message and
 * conversation listeners. Messages from other users come in through {@link V2TIMStandIn}.
 * Every callback runs on the main thread.
 */
public class V2TIMManager {
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_SVR_GROUP_NOT_FOUND = 10010;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    final Object lock = new Object();
    private final AtomicLong idSeq = new AtomicLong();

    Context appContext;
    int sdkAppID;
    boolean initialized;
    String loginUser;

    final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMAdvancedMsgListener> advancedMsgListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

    final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    final Map<String, V2TIMGroupInfo> groups = new LinkedHashMap<>();
    // per login user: conversation id -> conversation / messages (oldest first)
    private final Map<String, Map<String, V2TIMConversation>> conversationsByUser = new HashMap<>();
    private final Map<String, Map<String, List<V2TIMMessage>>> historyByUser = new HashMap<>();

    protected V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return V2TIMGroupManager.INSTANCE;
    }

    /**
     * The config argument is ignored here, while the real SDK takes settings such as its log level
     * from it.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        if (context == null || sdkAppID <= 0) {
            return false;
        }
        synchronized (lock) {
            this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.sdkAppID = sdkAppID;
            this.initialized = true;
        }
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
        // The "server" is this process, so the connection always comes up.
        runOnMain(() -> {
            for (V2TIMSDKListener l : sdkListeners) {
                l.onConnecting();
            }
            for (V2TIMSDKListener l : sdkListeners) {
                l.onConnectSuccess();
            }
        });
        return true;
    }

    public int getSDKAppID() {
        return sdkAppID;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        int code = 0;
        String desc = "";
        synchronized (lock) {
            if (!initialized) {
                code = ERR_SDK_NOT_INITIALIZED;
                desc = "sdk not init";
            } else if (TextUtils.isEmpty(userID)) {
                code = ERR_INVALID_PARAMETERS;
                desc = "invalid userID";
            } else if (TextUtils.isEmpty(userSig)) {
                code = ERR_INVALID_PARAMETERS;
                desc = "invalid userSig";
            } else {
                loginUser = userID;
                user(userID);
            }
        }
        final int c = code;
        final String d = desc;
        runOnMain(() -> {
            if (callback == null) {
                return;
            }
            if (c == 0) {
                callback.onSuccess();
            } else {
                callback.onError(c, d);
            }
        });
    }

    public String getLoginUser() {
        synchronized (lock) {
            return loginUser;
        }
    }

    /**
     * Only the nickname and avatar set on info are applied here; the real SDK also writes every
     * other profile field that was set on it.
     */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        final V2TIMUserFullInfo self;
        synchronized (lock) {
            if (loginUser == null || info == null) {
                self = null;
            } else {
                self = user(loginUser);
                if (info.nickNameSet) {
                    self.nickName = info.nickName;
                }
                if (info.faceUrlSet) {
                    self.faceUrl = info.faceUrl;
                }
            }
        }
        runOnMain(() -> {
            if (self == null) {
                if (callback != null) {
                    callback.onError(info == null ? ERR_INVALID_PARAMETERS : ERR_SDK_NOT_LOGGED_IN,
                            info == null ? "info is null" : "not logged in");
                }
                return;
            }
            for (V2TIMSDKListener l : sdkListeners) {
                l.onSelfInfoUpdated(self);
            }
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !simpleMsgListeners.contains(listener)) {
            simpleMsgListeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.remove(listener);
    }

    // ---- the in-memory store, used by the managers and V2TIMStandIn ----

    static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    String nextMsgID() {
        return "msg-" + System.currentTimeMillis() + "-" + idSeq.incrementAndGet();
    }

    /** Must hold lock. */
    V2TIMUserFullInfo user(String userID) {
        V2TIMUserFullInfo u = users.get(userID);
        if (u == null) {
            u = new V2TIMUserFullInfo();
            u.userID = userID;
            u.nickName = "";
            u.faceUrl = "";
            users.put(userID, u);
        }
        return u;
    }

    /** Must hold lock. A group that a message goes to exists from then on. */
    V2TIMGroupInfo group(String groupID) {
        V2TIMGroupInfo g = groups.get(groupID);
        if (g == null) {
            g = new V2TIMGroupInfo();
            g.groupID = groupID;
            g.groupName = groupID;
            g.faceUrl = "";
            groups.put(groupID, g);
        }
        return g;
    }

    /** Must hold lock. */
    Map<String, V2TIMConversation> conversations() {
        Map<String, V2TIMConversation> m = conversationsByUser.get(loginUser);
        if (m == null) {
            m = new LinkedHashMap<>();
            conversationsByUser.put(loginUser, m);
        }
        return m;
    }

    /** Must hold lock. */
    List<V2TIMMessage> history(String conversationID) {
        Map<String, List<V2TIMMessage>> m = historyByUser.get(loginUser);
        if (m == null) {
            m = new HashMap<>();
            historyByUser.put(loginUser, m);
        }
        List<V2TIMMessage> l = m.get(conversationID);
        if (l == null) {
            l = new ArrayList<>();
            m.put(conversationID, l);
        }
        return l;
    }

    /** Must hold lock. Forgets every user's profile, group, conversation and message. */
    void clearAll() {
        users.clear();
        groups.clear();
        conversationsByUser.clear();
        historyByUser.clear();
    }

    /** Must hold lock. */
    boolean removeConversation(String conversationID) {
        Map<String, List<V2TIMMessage>> h = historyByUser.get(loginUser);
        if (h != null) {
            h.remove(conversationID);
        }
        return conversations().remove(conversationID) != null;
    }

    static String conversationIDOf(V2TIMMessage msg) {
        return !TextUtils.isEmpty(msg.groupID) ? "group_" + msg.groupID : "c2c_" + msg.userID;
    }

    static String fileUrl(String path) {
        if (path == null) {
            return "";
        }
        if (path.contains("://")) {
            return path;
        }
        return Uri.fromFile(new File(path)).toString();
    }

    /**
     * Stores a message the login user sent or received and tells the listeners. The message must
     * already carry sender, receiver and content. Returns false when nobody is logged in.
     */
    boolean store(V2TIMMessage msg, boolean onlineUserOnly) {
        V2TIMConversation changed = null;
        boolean isNew = false;
        synchronized (lock) {
            if (loginUser == null) {
                return false;
            }
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            if (msg.imageElem != null) {
                msg.imageElem.fillImageList(fileUrl(msg.imageElem.getPath()));
            }
            if (!onlineUserOnly) {
                String cid = conversationIDOf(msg);
                Map<String, V2TIMConversation> convs = conversations();
                V2TIMConversation conv = convs.get(cid);
                if (conv == null) {
                    isNew = true;
                    conv = new V2TIMConversation();
                    conv.conversationID = cid;
                    if (!TextUtils.isEmpty(msg.groupID)) {
                        conv.type = V2TIMConversation.V2TIM_GROUP;
                        conv.groupID = msg.groupID;
                    } else {
                        conv.type = V2TIMConversation.V2TIM_C2C;
                        conv.userID = msg.userID;
                    }
                    convs.put(cid, conv);
                }
                if (conv.type == V2TIMConversation.V2TIM_GROUP) {
                    V2TIMGroupInfo g = group(conv.groupID);
                    conv.showName = g.groupName;
                    conv.faceUrl = g.faceUrl;
                } else {
                    V2TIMUserFullInfo peer = user(conv.userID);
                    conv.showName = TextUtils.isEmpty(peer.nickName) ? peer.userID : peer.nickName;
                    conv.faceUrl = peer.faceUrl;
                }
                history(cid).add(msg);
                if (!msg.excludedFromLastMessage) {
                    conv.lastMessage = msg;
                }
                if (!msg.self) {
                    conv.unreadCount++;
                    if (conv.type == V2TIMConversation.V2TIM_GROUP) {
                        boolean atAll = msg.groupAtUserList.contains(V2TIMStandIn.AT_ALL_TAG);
                        boolean atMe = msg.groupAtUserList.contains(loginUser);
                        if (atAll || atMe) {
                            int type = atAll && atMe ? V2TIMGroupAtInfo.V2TIM_AT_ALL_AT_ME
                                    : atMe ? V2TIMGroupAtInfo.V2TIM_AT_ME : V2TIMGroupAtInfo.V2TIM_AT_ALL;
                            conv.groupAtInfoList.add(new V2TIMGroupAtInfo(msg.timestamp, type));
                        }
                    }
                }
                changed = conv.copy();
            }
        }
        final V2TIMConversation conversation = changed;
        final boolean created = isNew;
        runOnMain(() -> {
            for (V2TIMAdvancedMsgListener l : advancedMsgListeners) {
                l.onRecvNewMessage(msg);
            }
            if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && TextUtils.isEmpty(msg.groupID)) {
                V2TIMUserInfo sender = new V2TIMUserInfo();
                sender.userID = msg.sender;
                sender.nickName = msg.nickName;
                sender.faceUrl = msg.faceUrl;
                for (V2TIMSimpleMsgListener l : simpleMsgListeners) {
                    l.onRecvC2CTextMessage(msg.msgID, sender, msg.textElem.getText());
                }
            }
            if (conversation != null) {
                List<V2TIMConversation> list = Collections.singletonList(conversation);
                for (V2TIMConversationListener l : conversationListeners) {
                    if (created) {
                        l.onNewConversation(new ArrayList<>(list));
                    } else {
                        l.onConversationChanged(new ArrayList<>(list));
                    }
                }
            }
        });
        return true;
    }

    /** Clears unread count and @ marks of a conversation; tells the conversation listeners. */
    boolean markRead(String conversationID) {
        V2TIMConversation changed = null;
        synchronized (lock) {
            if (loginUser == null) {
                return false;
            }
            V2TIMConversation conv = conversations().get(conversationID);
            if (conv != null) {
                for (V2TIMMessage m : history(conversationID)) {
                    m.read = true;
                }
            }
            if (conv != null && (conv.unreadCount > 0 || !conv.groupAtInfoList.isEmpty())) {
                conv.unreadCount = 0;
                conv.groupAtInfoList.clear();
                changed = conv.copy();
            }
        }
        if (changed != null) {
            final V2TIMConversation c = changed;
            runOnMain(() -> {
                for (V2TIMConversationListener l : conversationListeners) {
                    List<V2TIMConversation> list = new ArrayList<>();
                    list.add(c);
                    l.onConversationChanged(list);
                }
            });
        }
        return true;
    }
}
