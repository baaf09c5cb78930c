/*
 * Builds a full-screen container in code, turns intent extras into a GroupInfo plus an argument
 * bundle, and shows a new TUIGroupChatFragment1 in the container. Back presses go to the fragment
 * once it exists. Because the fragment needs its presenter before the transaction, chat() keeps
 * the order arguments, presenter, then replace.
 */
package com.brameria.hshhylyh.tencentIM;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;

/**
 * 图文咨询/健康咨询群聊的页面，承载 TUIGroupChatFragment1。
 * 参数：groupId（没有时用 chatId，例如从网页打开时）、groupName 或 patient_name（标题）、
 * isJianKangZX、isStart、chatType（2 为群聊）。
 * 没有群 id 时直接关闭。
 */
public class TUIGroupChatActivity1 extends FragmentActivity {
    private static final String TAG = "TUIGroupChatActivity1";

    private TUIGroupChatFragment1 chatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不恢复旧的聊天 fragment：旧容器 id 已不存在且没有 presenter，统一按 intent 重新创建
        super.onCreate(null);
        FrameLayout container = new FrameLayout(this);
        // A generated id cannot clash with ids from a layout, but it can differ on each creation,
        // which is why saved state is not restored above.
        container.setId(View.generateViewId());
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        chat(getIntent(), container.getId());
    }

    private void chat(Intent intent, int containerId) {
        String groupId = intent.getStringExtra("groupId");
        // groupId wins when both extras are present; chatId is only the fallback.
        if (TextUtils.isEmpty(groupId)) {
            groupId = intent.getStringExtra("chatId");
        }
        if (TextUtils.isEmpty(groupId)) {
            Log.e(TAG, "no groupId/chatId, finish");
            finish();
            return;
        }
        String groupName = intent.getStringExtra("groupName");
        if (TextUtils.isEmpty(groupName)) {
            // The title falls back to patient_name, and if both extras are missing the chat name
            // is null.
            groupName = intent.getStringExtra("patient_name");
        }
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setId(groupId);
        groupInfo.setChatName(groupName);
        // Defaults to ChatInfo.TYPE_GROUP when the caller sends no chatType.
        groupInfo.setType(intent.getIntExtra("chatType", ChatInfo.TYPE_GROUP));

        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", groupInfo);
        // The id goes to the fragment twice: inside chatInfo and as its own argument.
        bundle.putString("groupId", groupId);
        bundle.putBoolean("isJianKangZX", intent.getBooleanExtra("isJianKangZX", false));
        bundle.putBoolean("isStart", intent.getBooleanExtra("isStart", false));

        chatFragment = new TUIGroupChatFragment1();
        chatFragment.setArguments(bundle);
        // 聊天页创建视图时就要用到 presenter，必须在 add 之前设置
        chatFragment.setPresenter(new GroupChatPresenter());
        // Allowing state loss suits this page, because a lost transaction is rebuilt from the
        // intent whenever the activity is created again.
        getSupportFragmentManager().beginTransaction().replace(containerId, chatFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // chatFragment stays null when chat() finished early, and Back then falls to the default;
        // otherwise the fragment alone decides what Back does.
        if (chatFragment != null) {
            chatFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
