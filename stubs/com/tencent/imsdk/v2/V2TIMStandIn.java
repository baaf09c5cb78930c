// Stand-in for the Tencent Cloud IM SDK v2 (com.tencent.imsdk:imsdk-plus): not served by any registry here
// (only the native imsdk 5.x is); only the members this app and the chat-kit stand-in call.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Not part of the real SDK: the way into this stand-in's in-memory "server" for what other users
 * and the group service would do (groups with their custom info, users' profiles, messages from
 * other users to the login user). Everything it reports goes through the same listeners as in the
 * real SDK.
 */
public final class V2TIMStandIn {
    /** The user ID that means "@ everyone" in a message's @ list. */
    public static final String AT_ALL_TAG = "__kImSDK_MesssageAtALL__";

    private V2TIMStandIn() {
    }

    /** Creates or updates a group; customInfo values are stored as UTF-8 bytes. */
    public static void putGroup(String groupID, String groupName, String faceUrl, Map<String, String> customInfo) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im.lock) {
            V2TIMGroupInfo g = im.group(groupID);
            if (groupName != null) {
                g.groupName = groupName;
            }
            if (faceUrl != null) {
                g.faceUrl = faceUrl;
            }
            if (customInfo != null) {
                for (Map.Entry<String, String> e : customInfo.entrySet()) {
                    g.customInfo.put(e.getKey(), e.getValue() == null ? new byte[0] : e.getValue().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    public static void putUser(String userID, String nickName, String faceUrl) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im.lock) {
            V2TIMUserFullInfo u = im.user(userID);
            if (nickName != null) {
                u.nickName = nickName;
            }
            if (faceUrl != null) {
                u.faceUrl = faceUrl;
            }
        }
    }

    /**
     * A text message from senderID: to the group groupID, or, when groupID is empty, to the login
     * user. Returns false when nobody is logged in (the message is then lost, as offline pushes are
     * not kept here).
     */
    public static boolean receiveText(String senderID, String groupID, String text, String cloudCustomData, List<String> atUserList) {
        V2TIMMessage msg = V2TIMManager.getMessageManager().createTextAtMessage(text, atUserList);
        return receive(msg, senderID, groupID, cloudCustomData);
    }

    public static boolean receiveImage(String senderID, String groupID, String imagePath, String cloudCustomData) {
        V2TIMMessage msg = V2TIMManager.getMessageManager().createImageMessage(imagePath);
        return receive(msg, senderID, groupID, cloudCustomData);
    }

    private static boolean receive(V2TIMMessage msg, String senderID, String groupID, String cloudCustomData) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im.lock) {
            if (im.loginUser == null || TextUtils.isEmpty(senderID)) {
                return false;
            }
            V2TIMUserFullInfo sender = im.user(senderID);
            msg.sender = senderID;
            msg.nickName = sender.nickName;
            msg.faceUrl = sender.faceUrl;
            msg.self = senderID.equals(im.loginUser);
            msg.timestamp = System.currentTimeMillis() / 1000;
            if (TextUtils.isEmpty(groupID)) {
                msg.userID = senderID;
            } else {
                msg.groupID = groupID;
                im.group(groupID);
            }
            msg.setCloudCustomData(cloudCustomData);
            if (msg.groupAtUserList == null) {
                msg.groupAtUserList = new ArrayList<>();
            }
        }
        return im.store(msg, false);
    }

    /** The service as new: no profiles, groups, conversations or messages (a test class starts from it). */
    public static void clear() {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im.lock) {
            im.clearAll();
        }
    }

    /** The login user logged in on another device: the SDK logs this one out and says so (onKickedOffline). */
    public static void kickOffline() {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im.lock) {
            im.loginUser = null;
        }
        V2TIMManager.runOnMain(() -> {
            for (V2TIMSDKListener l : im.sdkListeners) {
                l.onKickedOffline();
            }
        });
    }

    /** The login user's signature ran out: the SDK says so (onUserSigExpired) and waits for a new login. */
    public static void expireUserSig() {
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMManager.runOnMain(() -> {
            for (V2TIMSDKListener l : im.sdkListeners) {
                l.onUserSigExpired();
            }
        });
    }
}
