// Stand-in for TUIChat of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuichat): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;

/**
 * The chat module's own chat page, which it registers with TUICore as "TUIC2CChatActivity": the
 * conversation with the user "chatId" (or, with chatType 2, the group "chatId"), titled
 * "chatName", with its messages and the text input.
 */
public class TUIC2CChatActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String chatId = getIntent().getStringExtra("chatId");
        if (TextUtils.isEmpty(chatId)) {
            finish();
            return;
        }
        int type = getIntent().getIntExtra("chatType", chatType());
        ChatInfo info = type == ChatInfo.TYPE_GROUP ? new GroupInfo() : new ChatInfo();
        info.setId(chatId);
        info.setChatName(getIntent().getStringExtra("chatName"));
        info.setType(type);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        Bundle args = new Bundle();
        args.putSerializable("chatInfo", info);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitAllowingStateLoss();
    }

    /** The chat type when the caller gives none. */
    protected int chatType() {
        return ChatInfo.TYPE_C2C;
    }

    /** The chat page's fragment: the base page showing the chat of its "chatInfo" argument. */
    public static class ChatFragment extends TUIBaseChatFragment {
        private ChatInfo chatInfo;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            chatInfo = (ChatInfo) requireArguments().getSerializable("chatInfo");
            initView();
            chatView.setChatInfo(chatInfo);
            return view;
        }

        @Override
        public ChatPresenter getPresenter() {
            return chatView == null ? null : chatView.getPresenter();
        }

        @Override
        public ChatInfo getChatInfo() {
            return chatInfo;
        }
    }
}
