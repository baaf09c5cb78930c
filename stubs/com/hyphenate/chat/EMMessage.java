// Stand-in for the Hyphenate (Easemob 3.x) chat SDK (io.hyphenate:hyphenate-chat): the served AAR runs only through
// native code, so this plain stand-in is used; only the members this app calls. No chat server: a login is only remembered (EMClient).
package com.hyphenate.chat;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/** A message built locally; with no connection it is never delivered (sendMessage marks it FAIL). */
public class EMMessage {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private final Type type;
    private final String to;
    private ChatType chatType = ChatType.Chat;
    private Status status = Status.CREATE;
    private final long msgTime = System.currentTimeMillis();
    private final Map<String, Object> attributes = new HashMap<>();
    // body
    private String text;
    private String localUrl;
    private String thumbnailUrl;
    private int length;
    private double latitude;
    private double longitude;
    private String address;

    private EMMessage(Type type, String to) {
        this.type = type;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage m = new EMMessage(Type.TXT, username);
        m.text = content;
        return m;
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String username) {
        EMMessage m = new EMMessage(Type.VOICE, username);
        m.localUrl = filePath;
        m.length = timeLength;
        return m;
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String locationAddress, String username) {
        EMMessage m = new EMMessage(Type.LOCATION, username);
        m.latitude = latitude;
        m.longitude = longitude;
        m.address = locationAddress;
        return m;
    }

    public static EMMessage createVideoSendMessage(String videoFilePath, String imageThumbPath, int timeLength, String username) {
        EMMessage m = new EMMessage(Type.VIDEO, username);
        m.localUrl = videoFilePath;
        m.thumbnailUrl = imageThumbPath;
        m.length = timeLength;
        return m;
    }

    public static EMMessage createFileSendMessage(String filePath, String username) {
        EMMessage m = new EMMessage(Type.FILE, username);
        m.localUrl = filePath;
        return m;
    }

    public Type getType() {
        return type;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public void setAttribute(String attribute, boolean value) {
        attributes.put(attribute, value);
    }

    public void setAttribute(String attribute, int value) {
        attributes.put(attribute, value);
    }

    public void setAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public void setAttribute(String attribute, JSONArray value) {
        attributes.put(attribute, value);
    }

    public Object getAttribute(String attribute) {
        return attributes.get(attribute);
    }

    /**
     * These flat getters read the body fields here, while the real EMMessage keeps them in a typed
     * message body returned by getBody.
     */
    public String getText() {
        return text;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getLength() {
        return length;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
