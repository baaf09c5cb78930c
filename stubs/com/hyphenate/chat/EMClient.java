// Stand-in for the Hyphenate (Easemob 3.x) chat SDK (io.hyphenate:hyphenate-chat): the served AAR runs only through
// native code, so this plain stand-in is used; only the members this app calls. There is no chat server: a login
// with a non-empty user and password succeeds here and is remembered until logout, and nothing is ever delivered.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat client. A login with a non-empty user name and password succeeds (the connection
 * listeners hear onConnected) and makes that user the current one, connected and logged in,
 * until logout; an empty one answers USER_NOT_LOGIN. Sending fails and
 * joining a chat room answers USER_NOT_LOGIN, or SERVER_NOT_REACHABLE when logged in, as there is
 * no server behind it.
 */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private final EMGroupManager groupManager = new EMGroupManager();

    /** The logged-in user's name, null when nobody is logged in. */
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Same test as isLoggedInBefore here, while the real client reports the live server
     * connection, which can drop while the user stays logged in.
     */
    public boolean isConnected() {
        return currentUser != null;
    }

    /**
     * The login is kept in memory only, so a new process starts logged out, whereas the real SDK
     * remembers a login across restarts until logout.
     */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The logged-in user's name; null when nobody is logged in. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** Logs the user in when both user name and password are given; the callback hears the outcome. */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            if (callback != null) {
                callback.onError(EMError.USER_NOT_LOGIN, "username or password is empty");
            }
            return;
        }
        currentUser = username;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Forgets the current user; 0 (success). */
    public int logout(boolean unbindToken) {
        currentUser = null;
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
            if (callback == null) {
                return;
            }
            if (INSTANCE.currentUser == null) {
                callback.onError(EMError.USER_NOT_LOGIN, "User is not logged in");
            } else {
                callback.onError(EMError.SERVER_NOT_REACHABLE, "Server is not reachable");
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
