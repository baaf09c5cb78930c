// Stand-in for the Easemob 2.x chat SDK (com.easemob.chat): not served by any registry here; the app only uses
// EMMessage as a parameter type, so this is a plain message with its addressing.
package com.easemob.chat;

public class EMMessage {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    private String from;
    private String to;
    private String msgId;
    private ChatType chatType = ChatType.Chat;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }
}
