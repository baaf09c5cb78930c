// Stand-in for TUIChat of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuichat): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

/** The chat module's group chat page, registered with TUICore as "TUIGroupChatActivity". */
public class TUIGroupChatActivity extends TUIC2CChatActivity {

    @Override
    protected int chatType() {
        return ChatInfo.TYPE_GROUP;
    }
}
