// Stand-in for TUIChat of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuichat): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.interfaces.IMessageChatSendListener;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;

/**
 * A chat: the message list and the input, plus this app's panels around them (kept here as in
 * the app's copy of the kit): the kicked-offline bar, the consultation's countdown, order and
 * result rows and tool row, and the family-doctor group's member and bottom rows. The panels
 * start hidden; the pages show the ones their state needs.
 */
public class ChatView extends LinearLayout {
    public View kickedForOfflineLayout;
    public RelativeLayout rl_time;
    public TextView tv_time_finish;
    public RelativeLayout rl_order;
    public TextView mTvOpenCheck;
    public RelativeLayout rl_write_result;
    public TextView tv_write_result;
    public LinearLayout ll_tp;
    public TextView tv_picture;
    public TextView tv_result;
    public TextView tv_drug;
    public TextView tv_more;

    public RelativeLayout home_members_cl;
    public TextView home_members;
    public TextView customer_members;
    public TextView call_phone;
    public LinearLayout chat_bottom_ll;
    public LinearLayout guests_bottom_ll;
    public TextView common_chat;
    public TextView recommend_goods;
    public TextView mention_others;
    public TextView guests_health_dangan;
    public LinearLayout self_doctor_ll1;
    public TextView self_recommend_goods;
    public TextView self_common_chat;
    public TextView self_fuwu_option;
    public LinearLayout self_doctor_ll2;
    public TextView self_mention_others;
    public TextView health_dangan;

    public MessageAdapter mAdapter;
    public InputView mInputView;
    private final MessageRecyclerView messageRecyclerView;
    private ChatPresenter presenter;
    private ChatInfo chatInfo;
    private IMessageChatSendListener messageSendListener;

    public ChatView(Context context) {
        this(context, null);
    }

    /**
     * Builds every view in code, while the kit's ChatView inflates its layout from a resource and
     * also has a title bar, which this stub lacks.
     */
    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#EFEFF4"));

        TextView kicked = label(context, "您的账号已在其它设备登录");
        kicked.setBackgroundColor(Color.parseColor("#FFF1E6"));
        kickedForOfflineLayout = kicked;
        kicked.setVisibility(GONE);
        addView(kicked, matchWrap());

        rl_time = panel(context);
        tv_time_finish = label(context, "");
        rl_time.addView(tv_time_finish, centered());
        addView(rl_time, matchWrap());

        rl_order = panel(context);
        TextView orderTip = label(context, "患者已下单，等待接诊");
        rl_order.addView(orderTip, leftAligned());
        mTvOpenCheck = label(context, "开检验单");
        mTvOpenCheck.setTextColor(Color.parseColor("#147AFF"));
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.ALIGN_PARENT_END);
        rp.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_order.addView(mTvOpenCheck, rp);
        addView(rl_order, matchWrap());

        messageRecyclerView = new MessageRecyclerView(context);
        mAdapter = new MessageAdapter();
        messageRecyclerView.setMessageAdapter(mAdapter);
        addView(messageRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        rl_write_result = panel(context);
        tv_write_result = label(context, "填写病情摘要");
        tv_write_result.setTextColor(Color.parseColor("#147AFF"));
        rl_write_result.addView(tv_write_result, centered());
        addView(rl_write_result, matchWrap());

        ll_tp = row(context);
        tv_picture = item(context, ll_tp, "图片");
        tv_result = item(context, ll_tp, "病情摘要");
        tv_drug = item(context, ll_tp, "开药建议");
        tv_more = item(context, ll_tp, "常用语");
        tv_more.setVisibility(GONE);
        addView(ll_tp, matchWrap());

        home_members_cl = panel(context);
        LinearLayout members = row(context);
        members.setVisibility(VISIBLE);
        home_members = item(context, members, "家庭成员");
        customer_members = item(context, members, "医护成员");
        call_phone = item(context, members, "拨打电话");
        home_members_cl.addView(members, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(home_members_cl, matchWrap());

        chat_bottom_ll = new LinearLayout(context);
        chat_bottom_ll.setOrientation(VERTICAL);
        chat_bottom_ll.setVisibility(GONE);
        guests_bottom_ll = row(context);
        common_chat = item(context, guests_bottom_ll, "常用语");
        recommend_goods = item(context, guests_bottom_ll, "推荐商品");
        mention_others = item(context, guests_bottom_ll, "@成员");
        guests_health_dangan = item(context, guests_bottom_ll, "健康档案");
        chat_bottom_ll.addView(guests_bottom_ll, matchWrap());
        self_doctor_ll1 = row(context);
        self_recommend_goods = item(context, self_doctor_ll1, "推荐商品");
        self_common_chat = item(context, self_doctor_ll1, "常用语");
        self_fuwu_option = item(context, self_doctor_ll1, "服务协议");
        chat_bottom_ll.addView(self_doctor_ll1, matchWrap());
        self_doctor_ll2 = row(context);
        self_mention_others = item(context, self_doctor_ll2, "@成员");
        health_dangan = item(context, self_doctor_ll2, "健康档案");
        chat_bottom_ll.addView(self_doctor_ll2, matchWrap());
        addView(chat_bottom_ll, matchWrap());

        mInputView = new InputView(context);
        mInputView.setMessageHandler(this::sendMessage);
        addView(mInputView, matchWrap());
    }

    private static LayoutParams matchWrap() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static RelativeLayout.LayoutParams centered() {
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        return p;
    }

    private static RelativeLayout.LayoutParams leftAligned() {
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_START);
        p.addRule(RelativeLayout.CENTER_VERTICAL);
        return p;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView label(Context context, String text) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        t.setTextColor(Color.parseColor("#333333"));
        t.setPadding(dp(12), dp(8), dp(12), dp(8));
        return t;
    }

    private RelativeLayout panel(Context context) {
        RelativeLayout r = new RelativeLayout(context);
        r.setBackgroundColor(Color.WHITE);
        r.setVisibility(GONE);
        return r;
    }

    private LinearLayout row(Context context) {
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(HORIZONTAL);
        l.setBackgroundColor(Color.WHITE);
        l.setVisibility(GONE);
        return l;
    }

    private TextView item(Context context, LinearLayout parent, String text) {
        TextView t = label(context, text);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(Color.parseColor("#147AFF"));
        parent.addView(t, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return t;
    }

    /** The page owning this chat starts the album and camera for the input. */
    public void initDefault(Fragment fragment) {
        mInputView.setFragment(fragment);
    }

    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
        if (presenter != null) {
            presenter.setMessageAdapter(mAdapter);
            presenter.setMessageRecyclerView(messageRecyclerView);
            if (chatInfo != null) {
                presenter.setChatInfo(chatInfo);
            }
        }
    }

    public ChatPresenter getPresenter() {
        return presenter;
    }

    /**
     * The kit's ChatView also loads the chat's history here. This stub only hands the info to a
     * presenter, which it creates on first need.
     */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        if (presenter == null) {
            setPresenter(new ChatPresenter());
        }
        presenter.setChatInfo(chatInfo);
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public void setMessageSendListener(IMessageChatSendListener listener) {
        this.messageSendListener = listener;
    }

    public InputView getInputLayout() {
        return mInputView;
    }

    public MessageRecyclerView getMessageLayout() {
        return messageRecyclerView;
    }

    /** Lets the page's send listener edit the message, then sends it to this chat. */
    public void sendMessage(TUIMessageBean msg) {
        if (msg == null) {
            return;
        }
        if (messageSendListener != null) {
            messageSendListener.callBack(msg);
        }
        if (presenter == null) {
            setPresenter(new ChatPresenter());
            presenter.setChatInfo(chatInfo);
        }
        presenter.sendMessage(msg, getContext());
    }

    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
