// Stand-in for the Tencent Cloud IM SDK v2 (com.tencent.imsdk:imsdk-plus): not served by any registry here
// (only the native imsdk 5.x is); only the members this app and the chat-kit stand-in call.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    private final V2TIMManager im = V2TIMManager.getInstance();

    protected V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !im.advancedMsgListeners.contains(listener)) {
            im.advancedMsgListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        im.advancedMsgListeners.remove(listener);
    }

    private V2TIMMessage newMessage(int elemType) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.msgID = im.nextMsgID();
        msg.elemType = elemType;
        return msg;
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage msg = newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        msg.textElem = new V2TIMTextElem(text);
        return msg;
    }

    /** A text message that @-mentions the given users (V2TIMStandIn.AT_ALL_TAG for everyone). */
    public V2TIMMessage createTextAtMessage(String text, List<String> atUserList) {
        V2TIMMessage msg = createTextMessage(text);
        if (atUserList != null) {
            msg.groupAtUserList = new ArrayList<>(atUserList);
        }
        return msg;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage msg = newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        msg.imageElem = new V2TIMImageElem(imagePath);
        return msg;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage msg = newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        msg.customData = data == null ? new byte[0] : data.clone();
        return msg;
    }

    /**
     * Sends to one user (receiver) or to a group (groupID). The message is stored in its
     * conversation unless onlineUserOnly, and the listeners hear of it. Returns the message ID.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        // The real SDK uses priority for group message priority and offlinePushInfo for offline
        // push; this stub never reads either argument.
        if (message == null || TextUtils.isEmpty(receiver) == TextUtils.isEmpty(groupID)) {
            if (message != null) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            }
            fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, message == null ? "message is null" : "invalid receiver or groupID");
            return message == null ? null : message.msgID;
        }
        synchronized (im.lock) {
            if (im.loginUser != null) {
                V2TIMUserFullInfo self = im.user(im.loginUser);
                message.sender = im.loginUser;
                message.nickName = self.nickName;
                message.faceUrl = self.faceUrl;
                message.self = true;
                message.timestamp = System.currentTimeMillis() / 1000;
                message.userID = TextUtils.isEmpty(receiver) ? null : receiver;
                message.groupID = TextUtils.isEmpty(groupID) ? null : groupID;
            }
        }
        // The real SDK sends the message over the network to the IM service; here it only goes
        // into V2TIMManager's in-memory store.
        if (!im.store(message, onlineUserOnly)) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return message.msgID;
        }
        V2TIMManager.runOnMain(() -> {
            if (callback != null) {
                callback.onProgress(100);
                callback.onSuccess(message);
            }
        });
        return message.msgID;
    }

    private static void fail(V2TIMValueCallback<?> callback, int code, String desc) {
        V2TIMManager.runOnMain(() -> {
            if (callback != null) {
                callback.onError(code, desc);
            }
        });
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("group_" + groupID, count, lastMsg, callback);
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("c2c_" + userID, count, lastMsg, callback);
    }

    /** Newest first, older than lastMsg when given, at most count. */
    private void history(String conversationID, int count, V2TIMMessage lastMsg,
                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // The real SDK can also pull history from the cloud; this stub reads only the messages
        // V2TIMManager holds in memory.
        List<V2TIMMessage> result = new ArrayList<>();
        boolean loggedIn;
        synchronized (im.lock) {
            loggedIn = im.loginUser != null;
            if (loggedIn) {
                List<V2TIMMessage> all = im.history(conversationID);
                int end = all.size();
                if (lastMsg != null) {
                    int idx = all.indexOf(lastMsg);
                    if (idx >= 0) {
                        end = idx;
                    }
                }
                for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                    result.add(all.get(i));
                }
            }
        }
        if (!loggedIn) {
            fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMManager.runOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead("group_" + groupID, callback);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead("c2c_" + userID, callback);
    }

    private void markRead(String conversationID, V2TIMCallback callback) {
        boolean ok = im.markRead(conversationID);
        V2TIMManager.runOnMain(() -> {
            if (callback == null) {
                return;
            }
            if (ok) {
                callback.onSuccess();
            } else {
                callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            }
        });
    }
}
