// Stand-in for TUIChat of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuichat): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;

/** Whom a chat page talks to: a user (TYPE_C2C) or a group (TYPE_GROUP), by ID. */
public class ChatInfo implements Serializable {
    public static final int TYPE_C2C = 1;
    public static final int TYPE_GROUP = 2;

    private String id;
    private String chatName;
    private int type = TYPE_C2C;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
