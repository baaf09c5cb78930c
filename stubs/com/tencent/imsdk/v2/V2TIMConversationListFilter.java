// Stand-in for the Tencent Cloud IM SDK v2 (com.tencent.imsdk:imsdk-plus): not served by any registry here
// (only the native imsdk 5.x is); only the members this app and the chat-kit stand-in call.
package com.tencent.imsdk.v2;

public class V2TIMConversationListFilter {
    // 0: every type; otherwise V2TIMConversation.V2TIM_C2C or V2TIM_GROUP
    private int conversationType;

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public int getConversationType() {
        return conversationType;
    }
}
