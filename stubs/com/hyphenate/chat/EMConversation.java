// Stand-in for the Hyphenate (Easemob 3.x) chat SDK (io.hyphenate:hyphenate-chat): the served AAR runs only through
// native code, so this plain stand-in is used; only the members this app calls. No chat server: a login is only remembered (EMClient).
package com.hyphenate.chat;

public class EMConversation {
    private final String conversationId;

    public EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }
}
