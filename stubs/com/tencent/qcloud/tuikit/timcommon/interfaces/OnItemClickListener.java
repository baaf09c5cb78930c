// Stand-in for TIMCommon of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:timcommon): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.timcommon.interfaces;

import android.view.View;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public interface OnItemClickListener {
    void onMessageLongClick(View view, TUIMessageBean messageBean);

    void onMessageClick(View view, TUIMessageBean messageBean);

    void onUserIconClick(View view, TUIMessageBean messageBean);

    void onUserIconLongClick(View view, TUIMessageBean messageBean);

    void onReEditRevokeMessage(View view, TUIMessageBean messageBean);

    void onTextSelected(View view, int position, TUIMessageBean messageBean);

    void onMessageReadStatusClick(View view, TUIMessageBean messageBean);
}
