// Stand-in for the Hyphenate (Easemob 3.x) chat SDK (io.hyphenate:hyphenate-chat): the served AAR runs only through
// native code, so this plain stand-in is used; only the members this app calls. It never connects or logs in.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat client. Nothing logs in here, so it reports not connected and no current user;
 * logging in answers SERVER_NOT_REACHABLE, sending fails and joining a chat room answers
 * USER_NOT_LOGIN.
 */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private final EMGroupManager groupManager = new EMGroupManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isLoggedInBefore() {
        return false;
    }

    /** The logged-in user's name; null as nobody is logged in. */
    public String getCurrentUser() {
        return null;
    }

    /** There is no chat server to reach: the callback hears SERVER_NOT_REACHABLE. */
    public void login(String username, String password, EMCallBack callback) {
        if (callback != null) {
            callback.onError(EMError.SERVER_NOT_REACHABLE, "Server is not reachable");
        }
    }

    /** Nothing to log out of; 0 (success). */
    public int logout(boolean unbindToken) {
        return 0;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public static class EMChatManager {
        public void sendMessage(EMMessage message) {
            if (message != null) {
                message.setStatus(EMMessage.Status.FAIL);
            }
        }
    }

    public static class EMChatRoomManager {
        public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
            if (callback != null) {
                callback.onError(EMError.USER_NOT_LOGIN, "User is not logged in");
            }
        }
    }

    public static class EMGroupManager {
        /** The group from the local store; none, as nothing was ever synced. */
        public EMGroup getGroup(String groupId) {
            return null;
        }
    }
}
