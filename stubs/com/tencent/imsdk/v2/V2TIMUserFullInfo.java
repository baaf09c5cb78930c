// Stand-in for the Tencent Cloud IM SDK v2 (com.tencent.imsdk:imsdk-plus): not served by any registry here
// (only the native imsdk 5.x is); only the members this app and the chat-kit stand-in call.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo extends V2TIMUserInfo {
    // which fields setSelfInfo should change
    boolean nickNameSet;
    boolean faceUrlSet;

    public void setNickname(String nickName) {
        this.nickName = nickName;
        nickNameSet = true;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
        faceUrlSet = true;
    }
}
