/*
 * Builds a full-screen container in code, maps the intent extras to a GroupInfo carrying a group
 * type plus an argument bundle, and shows a new TUIGroupChatFragment2. Unlike
 * TUIGroupChatActivity1, it sets no chat name and passes isHomeGroup and isOver instead of
 * consultation flags. The presenter is attached before the replace transaction, and Back is
 * forwarded to the fragment once it exists.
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
 * 家医保健团队 / 专科专病私人医生群聊的页面，承载 TUIGroupChatFragment2。
 * 参数：groupId（没有时用 chatId）、groupType（guests / private_doctor，默认 guests）、
 * isHomeGroup、isOver（群已关闭）、chatType（2 为群聊）。
 * 没有群 id 时直接关闭。
 */
public class TUIGroupChatActivity2 extends FragmentActivity {
    private static final String TAG = "TUIGroupChatActivity2";

    private TUIGroupChatFragment2 chatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不恢复旧的聊天 fragment：旧容器 id 已不存在且没有 presenter，统一按 intent 重新创建
        super.onCreate(null);
        FrameLayout container = new FrameLayout(this);
        // The generated id can change between creations, so a restored fragment could not find its
        // container; saved state is therefore dropped above.
        container.setId(View.generateViewId());
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        chat(getIntent(), container.getId());
    }

    private void chat(Intent intent, int containerId) {
        String groupId = intent.getStringExtra("groupId");
        // groupId takes priority, and chatId is read only when groupId is empty.
        if (TextUtils.isEmpty(groupId)) {
            groupId = intent.getStringExtra("chatId");
        }
        if (TextUtils.isEmpty(groupId)) {
            Log.e(TAG, "no groupId/chatId, finish");
            finish();
            return;
        }
        String groupType = intent.getStringExtra("groupType");
        if (TextUtils.isEmpty(groupType)) {
            // For example, a missing groupType becomes "guests" and is stored both in GroupInfo
            // and in the bundle, so the chat info and the fragment argument agree.
            groupType = "guests";
        }
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setId(groupId);
        groupInfo.setGroupType(groupType);
        // Falls back to ChatInfo.TYPE_GROUP when no chatType extra is present.
        groupInfo.setType(intent.getIntExtra("chatType", ChatInfo.TYPE_GROUP));

        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", groupInfo);
        bundle.putString("groupId", groupId);
        bundle.putString("groupType", groupType);
        bundle.putBoolean("isHomeGroup", intent.getBooleanExtra("isHomeGroup", false));
        // Both flags default to false when the caller omits them.
        bundle.putBoolean("isOver", intent.getBooleanExtra("isOver", false));

        chatFragment = new TUIGroupChatFragment2();
        chatFragment.setArguments(bundle);
        // 聊天页创建视图时就要用到 presenter，必须在 add 之前设置
        chatFragment.setPresenter(new GroupChatPresenter());
        // commitAllowingStateLoss lets the commit go through after state is saved; since state is
        // never restored here, a lost commit is simply redone from the intent.
        getSupportFragmentManager().beginTransaction().replace(containerId, chatFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The fragment receives Back instead of the activity closing directly; only a page that
        // finished without creating the fragment uses the default.
        if (chatFragment != null) {
            chatFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
