// Stand-in for TIMCommon of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:timcommon): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.timcommon.bean;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

/** One chat message as the kit shows it: the IM message plus the text shown for it in lists. */
public class TUIMessageBean implements Serializable {
    private V2TIMMessage v2TIMMessage;
    private long messageTime;
    private String extra;

    public void setCommonAttribute(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
        this.messageTime = v2TIMMessage == null ? 0 : v2TIMMessage.getTimestamp();
    }

    /** Sets what the message reads as in lists (its "extra"); subclasses read their element. */
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
    }

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    public String getId() {
        return v2TIMMessage == null ? null : v2TIMMessage.getMsgID();
    }

    public int getMsgType() {
        return v2TIMMessage == null ? V2TIMMessage.V2TIM_ELEM_TYPE_NONE : v2TIMMessage.getElemType();
    }

    public boolean isSelf() {
        return v2TIMMessage != null && v2TIMMessage.isSelf();
    }

    public String getSender() {
        return v2TIMMessage == null ? null : v2TIMMessage.getSender();
    }

    public String getUserDisplayName() {
        if (v2TIMMessage == null) {
            return "";
        }
        return TextUtils.isEmpty(v2TIMMessage.getNickName()) ? v2TIMMessage.getSender() : v2TIMMessage.getNickName();
    }

    public String getFaceUrl() {
        return v2TIMMessage == null ? null : v2TIMMessage.getFaceUrl();
    }

    public boolean isGroup() {
        return v2TIMMessage != null && !TextUtils.isEmpty(v2TIMMessage.getGroupID());
    }

    /** Seconds since the epoch. */
    public long getMessageTime() {
        return messageTime;
    }

    public int getStatus() {
        return v2TIMMessage == null ? 0 : v2TIMMessage.getStatus();
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
