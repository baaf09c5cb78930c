// Stand-in for TUIChat of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuichat): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

/**
 * A bundle of forwarded messages ("聊天记录"). The IM stand-in has no merged-message element, so
 * the parser never builds one; the type exists for the app's instanceof checks.
 */
public class MergeMessageBean extends TUIMessageBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        setExtra("[聊天记录]");
    }
}
