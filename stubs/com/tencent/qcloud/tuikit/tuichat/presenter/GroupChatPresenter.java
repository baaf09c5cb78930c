// Stand-in for TUIChat of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuichat): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;

public class GroupChatPresenter extends ChatPresenter {
    private GroupInfo groupInfo;

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
        setChatInfo(groupInfo);
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }
}
