// Stand-in for the Tencent Cloud IM SDK v2 (com.tencent.imsdk:imsdk-plus): not served by any registry here
// (only the native imsdk 5.x is); only the members this app and the chat-kit stand-in call.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    String conversationID;
    int type;
    String userID;
    String groupID;
    String showName;
    String faceUrl;
    V2TIMMessage lastMessage;
    int unreadCount;
    List<V2TIMGroupAtInfo> groupAtInfoList = new ArrayList<>();
    String customData = "";

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public List<V2TIMGroupAtInfo> getGroupAtInfoList() {
        return groupAtInfoList;
    }

    public String getCustomData() {
        return customData;
    }

    /** The SDK hands out copies, so a caller keeping one does not see later changes. */
    V2TIMConversation copy() {
        V2TIMConversation c = new V2TIMConversation();
        c.conversationID = conversationID;
        c.type = type;
        c.userID = userID;
        c.groupID = groupID;
        c.showName = showName;
        c.faceUrl = faceUrl;
        c.lastMessage = lastMessage;
        c.unreadCount = unreadCount;
        c.groupAtInfoList = new ArrayList<>(groupAtInfoList);
        c.customData = customData;
        return c;
    }
}
