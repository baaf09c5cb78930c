// Stand-in for the Tencent Cloud IM SDK v2 (com.tencent.imsdk:imsdk-plus): not served by any registry here
// (only the native imsdk 5.x is); only the members this app and the chat-kit stand-in call.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    private final V2TIMManager im = V2TIMManager.getInstance();

    protected V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !im.conversationListeners.contains(listener)) {
            im.conversationListeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        im.conversationListeners.remove(listener);
    }

    /**
     * The login user's conversations of the filter's type, newest message first, starting at
     * index nextSeq, at most count of them.
     */
    public void getConversationListByFilter(V2TIMConversationListFilter filter, long nextSeq, int count,
                                            V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<V2TIMConversation> matching = new ArrayList<>();
        boolean loggedIn;
        synchronized (im.lock) {
            loggedIn = im.loginUser != null;
            if (loggedIn) {
                int type = filter == null ? 0 : filter.getConversationType();
                for (V2TIMConversation c : im.conversations().values()) {
                    if (type == 0 || c.type == type) {
                        matching.add(c.copy());
                    }
                }
            }
        }
        if (!loggedIn) {
            V2TIMManager.runOnMain(() -> {
                if (callback != null) {
                    callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                }
            });
            return;
        }
        matching.sort((a, b) -> Long.compare(time(b), time(a)));
        int from = (int) Math.min(Math.max(nextSeq, 0), matching.size());
        int to = (int) Math.min((long) from + Math.max(count, 0), matching.size());
        V2TIMConversationResult result = new V2TIMConversationResult(
                new ArrayList<>(matching.subList(from, to)), to, to >= matching.size());
        V2TIMManager.runOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }

    private static long time(V2TIMConversation c) {
        return c.lastMessage == null ? 0 : c.lastMessage.timestamp;
    }

    /** Removes the conversation and its messages; a conversation that is not there is already gone. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        boolean loggedIn;
        synchronized (im.lock) {
            loggedIn = im.loginUser != null;
            if (loggedIn) {
                im.removeConversation(conversationID);
            }
        }
        V2TIMManager.runOnMain(() -> {
            if (callback == null) {
                return;
            }
            if (loggedIn) {
                callback.onSuccess();
            } else {
                callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            }
        });
    }
}
