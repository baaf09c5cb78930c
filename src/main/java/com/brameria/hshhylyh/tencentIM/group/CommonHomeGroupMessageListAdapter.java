package com.brameria.hshhylyh.tencentIM.group;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.tencentIM.TUIGroupChatActivity2;
import com.brameria.hshhylyh.tencentIM.bean.GroupListBean;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 群聊
 */
public class CommonHomeGroupMessageListAdapter extends BaseQuickAdapter<GroupListBean, BaseViewHolder> {

    /**
     * Binds group chat rows. An item with no group id becomes a summary row that shows the team
     * count instead.
     */
    MessageHomeGroupChatListActivity activity;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private int orderStatusType;
    public int totalUnreadNum = 0;
    private String groupId = "";
    private boolean isJianKangZX = false;
    List<GroupListBean> list;

    public CommonHomeGroupMessageListAdapter(int layoutResId, @Nullable List<GroupListBean> data, MessageHomeGroupChatListActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
        this.list = data;
    }


    /**
     * Gives today's date in the same yyyy-MM-dd form as the date part of stored times, so
     * contains() can match it.
     */
    SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Shortens a "yyyy-MM-dd HH:mm:ss" time. Today's entries keep only the time, e.g. "08:52:59",
     * and older ones keep only the date, e.g. "2022-06-02". An empty string gives "", and a string
     * without a space comes back whole. oldTime must not be null.
     */
    private String changeDate(String oldTime) {

        if (oldTime.isEmpty()) {
            return "";
        }
        String currentTime = DateUtil.getCurrentDate(dateFormat1); //今天

        if (oldTime.contains(" ") && oldTime.contains(currentTime)) {  //如果是今天
            return oldTime.split(" ")[1];  //格式如 08:52:59
        }
        return oldTime.split(" ")[0];   //格式如 2022-06-02
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupListBean item) {

        RelativeLayout layout = helper.getView(R.id.message_info_rl);
        TextView toTalNumber = helper.getView(R.id.total_count);

        Log.d("V2TIMManager", "=============item.getGroupName():" + item.getGroupName());
        Log.d("V2TIMManager", "=============getGroupId:" + item.getGroupId());

        // A null or empty group id marks the summary row. Both layouts share one row view, so each
        // branch shows its own part and hides the other.
        if (item.getGroupId() != null && !item.getGroupId().isEmpty()) {
            Log.d("V2TIMManager", "=============item.showNumber():" + item.getTotalNumber());

            toTalNumber.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);

            helper.setText(R.id.tv_user_name_sex_age, item.getGroupName());

            if (item.getCreatTime() != null) {
                helper.setText(R.id.tv_time, changeDate(item.getCreatTime()));
            }

            String msg_Text = "";
            if (item.getMessageContent() != null && !item.getMessageContent().isEmpty()) {
                msg_Text = item.getMessageContent();
            }
            if (item.getAtTips() != null && !item.getAtTips().isEmpty()) {
                StringUtil.AddColorTag(helper.getView(R.id.tv_message_content), msg_Text, item.getAtTips(), "#E1380A");
            } else {
                helper.setText(R.id.tv_message_content, msg_Text);
            }

            RelativeLayout latest_relativeLayout = helper.getView(R.id.relativeLayout);
            TextView unreadNum = helper.getView(R.id.tv_unread_num);
            TextView unreadNum1 = helper.getView(R.id.tv_unread_num1);
            helper.setText(R.id.tv_user_name_sex_age1, item.getGroupName());
            helper.setText(R.id.tv_user_name_sex_age2, item.getGroupName());
            // Both unread badges show the same count, and a count of zero or less hides both.
            if (item.getUnreadMsgCount() > 0) {
                unreadNum.setVisibility(View.VISIBLE);
                unreadNum1.setVisibility(View.VISIBLE);
                unreadNum.setText("" + item.getUnreadMsgCount());
                unreadNum1.setText("" + item.getUnreadMsgCount());
            } else {
                unreadNum.setVisibility(View.GONE);
                unreadNum1.setVisibility(View.GONE);
            }


            // The owner label appears in both name layouts. Status 2, which also shows
            // group_finish, adds a trailing space to it.
            if (item.getIsMaster() == 1) {
                helper.setGone(R.id.group_lead, true);
                helper.setGone(R.id.group_lead1, true);
                if (item.getStatus() == 2) {
                    helper.setText(R.id.group_lead, " (群主) ");
                    helper.setText(R.id.group_lead1, " (群主) ");
                } else {
                    helper.setText(R.id.group_lead, " (群主)");
                    helper.setText(R.id.group_lead1, " (群主)");
                }
            } else {
                helper.setGone(R.id.group_lead, false);
                helper.setGone(R.id.group_lead1, false);
            }

            if (item.getStatus() == 2) {
                helper.setGone(R.id.group_finish, true);
                helper.setGone(R.id.group_finish1, true);
            } else {
                helper.setGone(R.id.group_finish, false);
                helper.setGone(R.id.group_finish1, false);
            }


            // This is the start state before the line count is known. tv_user_name_sex_age1 is
            // made invisible, not gone, so it still gets laid out and can be measured.
            helper.setGone(R.id.group_name_cl, false);
            helper.setGone(R.id.group_name_cl1, true);
            helper.setVisible(R.id.tv_user_name_sex_age1, false);
            helper.setGone(R.id.tv_user_name_sex_age2, false);

            TextView user_name1 = helper.getView(R.id.tv_user_name_sex_age1);

            // Line count is only known after layout, so measure it once and cache it on the item
            if (item.lineCount == 0 || item.lineCount == -1) {
                // A lineCount of 0 or -1 means not yet measured, and the 200 ms delay lets layout
                // finish first. A measured 0 leaves the item unmeasured, so the next bind tries
                // again.
                user_name1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        item.lineCount = user_name1.getLineCount();
                        // Names longer than one line switch to group_name_cl1 with the second name
                        // view. Single-line names use group_name_cl.
                        if (item.lineCount > 1) {
                            helper.setGone(R.id.group_name_cl1, true);
                            helper.setGone(R.id.group_name_cl, false);
                            helper.setGone(R.id.tv_user_name_sex_age1, false);
                            helper.setGone(R.id.tv_user_name_sex_age2, true);
                        } else {
                            helper.setGone(R.id.group_name_cl, true);
                            helper.setGone(R.id.group_name_cl1, false);
                        }
                    }
                }, 200);
            } else if (item.lineCount > 1) {
                helper.setGone(R.id.group_name_cl1, true);
                helper.setGone(R.id.group_name_cl, false);
                helper.setGone(R.id.tv_user_name_sex_age1, false);
                helper.setGone(R.id.tv_user_name_sex_age2, true);
            } else {
                helper.setGone(R.id.group_name_cl, true);
                helper.setGone(R.id.group_name_cl1, false);
            }

            // Opens the chat with the group id as both groupId and chatId and chatType 2. isOver
            // is true only for status 2.
            latest_relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, TUIGroupChatActivity2.class);
                    intent.putExtra("isHomeGroup", true);
                    intent.putExtra("isOver", item.getStatus() == 2); //关闭
                    intent.putExtra("groupId", item.getGroupId());
                    intent.putExtra("chatId", item.getGroupId());
                    intent.putExtra("chatType", 2);
                    activity.startActivity(intent);
                }
            });
        } else {
            toTalNumber.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);

            // For a total of 3 this reads "您有3个家庭保健团队 ".
            String totalText = "您有" + item.getTotalNumber() + "个家庭保健团队 ";
            toTalNumber.setText(totalText);
            Log.d("V2TIMManager", "=============item.number:" + item.getTotalNumber());
        }
    }
}
