// Stand-in for the Hyphenate (Easemob 3.x) chat SDK (io.hyphenate:hyphenate-chat): the served AAR runs only through
// native code, so this plain stand-in is used; only the members this app calls. No chat server: a login is only remembered (EMClient).
package com.hyphenate.chat;

public class EMChatRoom {
    private final String id;

    public EMChatRoom(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
