// Stand-in for TUIChat of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuichat): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;

/**
 * A chat page: title bar over the chat view. onCreateView builds the page; initView (called by the
 * subclass once its chat info is known) takes the title bar and chat view and sets the title.
 */
public abstract class TUIBaseChatFragment extends Fragment {
    private static final String TAG_TITLE = "tuichat_title_bar";
    private static final String TAG_CHAT = "tuichat_chat_view";

    protected View baseView;
    protected TitleBarLayout titleBar;
    protected ChatView chatView;
    protected String mChatBackgroundThumbnailUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TUIChatService.init(inflater.getContext());
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBarLayout title = new TitleBarLayout(inflater.getContext());
        title.setTag(TAG_TITLE);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ChatView chat = new ChatView(inflater.getContext());
        chat.setTag(TAG_CHAT);
        root.addView(chat, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        baseView = root;
        return baseView;
    }

    protected void initView() {
        titleBar = baseView.findViewWithTag(TAG_TITLE);
        chatView = baseView.findViewWithTag(TAG_CHAT);
        chatView.initDefault(this);
        ChatInfo info = getChatInfo();
        if (info != null) {
            titleBar.setTitle(TextUtils.isEmpty(info.getChatName()) ? info.getId() : info.getChatName());
        }
    }

    public abstract ChatPresenter getPresenter();

    public abstract ChatInfo getChatInfo();

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chatView != null) {
            chatView.getInputLayout().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (chatView != null) {
            chatView.getInputLayout().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatPresenter presenter = getPresenter();
        if (presenter != null && presenter.getChatInfo() != null) {
            presenter.markRead();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatView != null) {
            chatView.onDestroy();
        }
    }
}
