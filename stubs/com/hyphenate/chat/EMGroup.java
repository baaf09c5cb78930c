// Stand-in for the Hyphenate (Easemob 3.x) chat SDK (io.hyphenate:hyphenate-chat): the served AAR runs only through
// native code, so this plain stand-in is used; only the members this app calls. No chat server: a login is only remembered (EMClient).
package com.hyphenate.chat;

public class EMGroup {
    private final String groupId;
    private final String owner;

    public EMGroup(String groupId, String owner) {
        this.groupId = groupId;
        this.owner = owner;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getOwner() {
        return owner;
    }
}
