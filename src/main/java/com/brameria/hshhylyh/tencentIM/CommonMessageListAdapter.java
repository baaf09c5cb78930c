/*
 * Binds each group conversation row of the chat list. The last message is parsed into a
 * TUIMessageBean that supplies the avatar, the sender nickname and the time. The unread count
 * drives a badge, and @-mentions add a coloured tag to the preview. Group details arrive
 * asynchronously from the group manager on each bind, to label the consultation type and swap in
 * the group avatar, and again on tap, to pick which chat activity to open. A long press asks for
 * confirmation, deletes the conversation through the conversation manager and drops it from the
 * shared list. Order events in the last message's cloud custom data replace the preview text with
 * a status line.
 */
package com.brameria.hshhylyh.tencentIM;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.tencentIM.view.MyRoundJiaoImageView;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.InputClickListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class CommonMessageListAdapter extends BaseQuickAdapter<V2TIMConversation, BaseViewHolder> {
    private int orderStatusType;
    /**
     * Full timestamp pattern. changeDate splits its output on the single space between the date
     * and the time, so both parts must stay separated by exactly one space.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * The activity is the context for the delete dialog and for starting chat screens. The data is
     * also kept as list, so a deletion edits the same object the base adapter was given.
     */
    public CommonMessageListAdapter(int layoutResId, List<V2TIMConversation> data, MessageChatListActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
        this.list = data;
    }

    public int totalUnreadNum = 0;
    List<V2TIMConversation> list;
    /**
     * Written by the row click handler and read back inside its asynchronous group-info callback
     * to fill the intent extras.
     */
    private String groupId = "";
    /**
     * True when the tapped group's type is anything other than "patc"; it is forwarded only to
     * TUIGroupChatActivity1.
     */
    private boolean isJianKangZX = false;

    /**
     * Date-only pattern for today's date, which changeDate looks for inside the full timestamp.
     */
    SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    // Today's messages show only the time, older ones only the date
    private String changeDate(String toChangDate) {
        // Null or empty input yields an empty string. For a timestamp from today, the text after
        // the space is returned, e.g. "14:05:09". For any other day, the yyyy-MM-dd text before
        // the space is returned. Input without a space comes back whole.
        if(toChangDate != null && !toChangDate.isEmpty()) {
            String nowDay = DateUtil.getCurrentDate(dateFormat1);
            if (toChangDate.contains(" ")) {
                if(toChangDate.contains(nowDay)) {
                    return toChangDate.split(" ")[1];
                }
            }
            return toChangDate.split(" ")[0];
        }
        return "";
    }

    MessageChatListActivity activity;

    @Override
    protected void convert(BaseViewHolder helper, V2TIMConversation item) {
        // Everything in the row comes from the conversation's last message. If the parser cannot
        // turn it into a TUIMessageBean, the method returns before binding any view.
        V2TIMMessage msg = item.getLastMessage();
        TUIMessageBean data = ChatMessageParser.parseMessage(msg);
        if (null == data) {
            return;
        }
        RelativeLayout relativeLayout = helper.getView(R.id.relativeLayout);
        TextView tvUnreadNum = helper.getView(R.id.tv_unread_num);
        // The badge shows the raw unread count and is taken out of the layout (GONE) when the
        // count is zero.
        if (item.getUnreadCount() > 0) {
            tvUnreadNum.setVisibility(View.VISIBLE);
            tvUnreadNum.setText(item.getUnreadCount() + "");
        } else {
            tvUnreadNum.setVisibility(View.GONE);
        }
        relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The prompt asks the user to confirm deleting the conversation and clearing its
                // records; the entered content is not used.
                DialogUtils.showCustomerDialog(activity, "确定删除并清空记录", new InputClickListener() {
                    @Override
                    public void onClick(String content, Dialog mDialog) {
                        V2TIMManager.getConversationManager().deleteConversation(item.getConversationID(), new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                // The item is removed from list, the same object passed to the
                                // base adapter, and all rows are refreshed so the deletion shows;
                                // on error the row stays.
                                list.remove(item);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onError(int code, String desc) {

                            }
                        });
                    }
                });
                // Returning true consumes the long press, so the click listener below does not
                // also fire.
                return true;
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Conversations without a group ID do nothing on tap, since the lookup below runs
                // only when this is non-null.
                groupId = item.getGroupID();
                List<String> arrayList = new ArrayList<>();
                Log.d("groupName", "===========groupId:" + groupId);
                if(groupId != null){
                    arrayList.add(groupId);
                    V2TIMManager.getGroupManager().getGroupsInfo(arrayList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                        @Override
                        public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                            // Only the first result is read, matching the single ID requested. The
                            // name and type come from the group's custom info as UTF-8 bytes; the
                            // SDK group name is only logged.
                            V2TIMGroupInfo v2TIMGroupInfo = v2TIMGroupInfoResults.get(0).getGroupInfo();
                            byte[] groupNameBytes = v2TIMGroupInfo.getCustomInfo().get("group_name");
                            byte[] groupTypeBytes = v2TIMGroupInfo.getCustomInfo().get("group_type");
                            try {
                                String  groupName= "";
                                if(groupNameBytes != null) groupName = new String(groupNameBytes, "UTF-8");
                                String groupType = "";
                                if(groupTypeBytes != null) groupType = new String(groupTypeBytes, "UTF-8");
                                Log.d("groupName", "===========groupName:"+ groupName);
                                Log.d("groupName", "===========groupName:"+ v2TIMGroupInfo.getGroupName( ));
                                // A group without a group_type entry opens nothing.
                                if(groupTypeBytes == null) return ;
                                isJianKangZX = !groupType.equals("patc");
                                // "guests" and "private_doctor" groups open TUIGroupChatActivity2,
                                // flagged as a home group. Every other type, including "patc",
                                // opens TUIGroupChatActivity1 with the decoded name and the
                                // isJianKangZX flag.
                                if(groupType.equals("guests") || groupType.equals("private_doctor")){
                                    Intent intent  = new Intent(activity, TUIGroupChatActivity2.class);
                                    intent.putExtra("isHomeGroup", true);
                                    intent.putExtra("groupType", groupType);
                                    intent.putExtra("groupId", groupId);
                                    intent.putExtra("chatId", groupId);
                                    intent.putExtra("chatType",2);
                                    activity.startActivity(intent);
                                }else{
                                    Intent intent = new Intent(activity, TUIGroupChatActivity1.class);
                                    intent.putExtra("isStart",false);
                                    intent.putExtra("groupId",groupId);
                                    intent.putExtra("groupName",groupName);
                                    intent.putExtra("isJianKangZX",isJianKangZX);
                                    intent.putExtra("chatId", groupId);
                                    intent.putExtra("chatType", 2);
                                    activity.startActivity(intent);
                                }
                            } catch (UnsupportedEncodingException e) {
                                // UTF-8 is a charset every Java platform must support, so this
                                // path is not reached in practice.
                                throw new RuntimeException(e);
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Log.d("V2TIMMessage", "======code:" + code);
                        }
                    });
                }

            }
        });

        // Collects both kinds of mention across all at-info entries; each entry sets at most one
        // flag.
        boolean atMe = false;
        boolean atAllMe = false;
        List<V2TIMGroupAtInfo> atInfoList = item.getGroupAtInfoList();
        for (V2TIMGroupAtInfo atInfo : atInfoList) {
            // 检查 atInfo 是否带有 "有人@我" 标签
            if (atInfo.getAtType() == V2TIMGroupAtInfo.V2TIM_AT_ME) {
                atMe = true;
            }

            // 检查 atInfo 是否带有 "@所有人" 标签
            else if (atInfo.getAtType() == V2TIMGroupAtInfo.V2TIM_AT_ALL) {
                atAllMe = true;
            }
        }
        String tagName = "";
        // 这里可以根据需要添加相应的标签
        if (atMe && !atAllMe) {
            tagName = "[有人@我]";
        } else if (!atMe && atAllMe) {
            tagName = "[@所有人]";
        } else if (atMe && atAllMe) {
            tagName = "[有人@我][@所有人]";
        }

        MyRoundJiaoImageView messageImage = helper.getView(R.id.message_image);
        messageImage.setAllRadius(40);
        // The girl head is the default when the show name contains "女", otherwise the boy head. It
        // serves as both placeholder and error image for the sender's face URL.
        int defaultImgRes = R.drawable.im_chat_list_head_boy;
        if (item.getShowName().contains("女")) {
            defaultImgRes = R.drawable.im_chat_list_head_girl;
        }

        try {
            // Loads the last sender's face URL. For group conversations the group-info callback
            // below loads again into the same view, and that later load replaces this image.
            Glide.with(messageImage.getContext())
                    .load(data.getFaceUrl()) // 图片地址
                    .apply(new RequestOptions()
                            .placeholder(defaultImgRes) // 默认头像
                            .error(defaultImgRes)) // 头像为空时显示
                    .into(messageImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("V2TIMMessage", "======msg:" + item.getCustomData().toString());
        // Text messages preview as "nickname：text". Only this branch shows the mention tag, which
        // StringUtil.AddColorTag colours #E1380A.
        if (msg.getTextElem() != null && msg.getTextElem().getText() != null) {
            String content = data.getV2TIMMessage().getNickName() + "：" + msg.getTextElem().getText();
            if(tagName.isEmpty()){
                helper.setText(R.id.tv_message_content,content);
            }else{
                StringUtil.AddColorTag((TextView) helper.getView(R.id.tv_message_content), content, tagName, "#E1380A");
            }
        } else {
            // Non-text messages fall back to fixed labels: voice, picture, or a generic "sent a
            // message" line, always prefixed with the sender's nickname.
            Log.d("groupName", "===========getElemType1:"+ msg.getElemType());
            if(msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND){
                helper.setText(R.id.tv_message_content,data.getV2TIMMessage().getNickName() + "：" + "[语音]");
            }else if(msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE){
                helper.setText(R.id.tv_message_content,data.getV2TIMMessage().getNickName() + "：" + "图片");
            }else {
                helper.setText(R.id.tv_message_content, data.getV2TIMMessage().getNickName() + "：" + "发了一条消息");
            }
        }
        // The message time is multiplied by 1000 to get the milliseconds Date expects, e.g. 90
        // becomes 90000, and the long literal keeps the product in long arithmetic. The formatted
        // string then goes through changeDate.
        helper.setText(R.id.tv_time, changeDate(dateFormat.format(new Date(data.getMessageTime() * 1000L))));
        helper.setText(R.id.tv_user_name_sex_age, item.getShowName());
        List<String> arrayList = new ArrayList<>();
        // The group label, group avatar and order-status previews apply only to group
        // conversations; other rows keep the values set above.
        if(item.getGroupID() != null){
            arrayList.add(item.getGroupID());

            V2TIMManager.getGroupManager().getGroupsInfo(arrayList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                @Override
                public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                    // Runs after convert has returned and writes into the helper and image view
                    // captured by this call.
                    V2TIMGroupInfo v2TIMGroupInfo = v2TIMGroupInfoResults.get(0).getGroupInfo();
                    Log.d("v2TIMGroupInfoResults", "=======info:" + v2TIMGroupInfo);
                    Log.d("v2TIMGroupInfoResults", "=======info:" + v2TIMGroupInfo);
                    Log.d("v2TIMGroupInfoResults", "=======group_name:" + String.valueOf(v2TIMGroupInfo.getCustomInfo().get("group_name")));
                    byte[] groupNameBytes = v2TIMGroupInfo.getCustomInfo().get("group_name");
                    byte[] groupTypeBytes = v2TIMGroupInfo.getCustomInfo().get("group_type");
                    byte[] faceUrlBytes = v2TIMGroupInfo.getCustomInfo().get("group_faceURL");
                    try {
                        String groupType = "";
                        if (groupTypeBytes != null) groupType = new String(groupTypeBytes, "UTF-8");
                        String faceUrl = "";
                        // The group_faceURL key only decides whether to load; the URL itself is
                        // the SDK group face URL. Without that key Glide gets an empty string,
                        // with the boy head as error image.
                        if (faceUrlBytes != null) faceUrl = v2TIMGroupInfo.getFaceUrl();
                        try {
                            Glide.with(messageImage.getContext()).load(faceUrl).apply(new RequestOptions().error(R.drawable.im_chat_list_head_boy)).into(messageImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Known group types map to their own bracketed labels; any other or
                        // missing type shows the health-consultation label.
                        if(groupType.equals("patc")){
                            helper.setText(R.id.tv_message_type, "[图文咨询]");
                        }else if(groupType.equals("guests")){
                            helper.setText(R.id.tv_message_type, "[家医保健团队]");
                        }else if(groupType.equals("private_doctor")){
                            helper.setText(R.id.tv_message_type, "[专科专病私人医生]");
                        }else{
                            helper.setText(R.id.tv_message_type, "[健康咨询]");
                        }
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }

                }

                @Override
                public void onError(int code, String desc) {
                    Log.d("V2TIMMessage", "======code:" + code);
                }
            });

            // Order events are read from the last message's cloud custom data as JSON. Each flag
            // check below is independent and writes the preview text, so when several flags are
            // set the last check wins. The order, from last to first, is detail, suggest, result,
            // check, appraise, docter_receive_order and finish.
            if (msg != null && msg.getCloudCustomData() != null) {
                String cloudCustomData = msg.getCloudCustomData();
                if (!cloudCustomData.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(cloudCustomData);
                        if (!jsonObject.isNull("orderId") && !jsonObject.optString("orderId").isEmpty()) {
                            // A flag counts as set when it is boolean true or the string "1"
                            // (optBoolean also accepts "true"). For finish, a self-sent message
                            // shows "ended" when solve is "1" and "refused" otherwise; a message
                            // from the other side shows the doctor's request to end.
                            if (!jsonObject.isNull("finish") && (jsonObject.optBoolean("finish") || jsonObject.optString("finish").equals("1"))) {
                                if (msg.isSelf()) {
                                    if (!jsonObject.isNull("solve") && jsonObject.optString("solve").equals("1")) {
                                        helper.setText(R.id.tv_message_content, "本次问诊已结束!");
                                    } else {
                                        helper.setText(R.id.tv_message_content, "您已拒绝结束问诊!");
                                    }
                                } else {
                                    helper.setText(R.id.tv_message_content, "医生发起了【结束本次对话】的申请!");
                                }
                            }
                            if (!jsonObject.isNull("docter_receive_order") && (jsonObject.optString("docter_receive_order").equals("1"))) {
                                helper.setText(R.id.tv_message_content, "医生已接诊，您可到诊室查看");
                            }

                            if (!jsonObject.isNull("appraise") && (jsonObject.optBoolean("appraise") || jsonObject.optString("appraise").equals("1"))) {
                                if (msg.isSelf()) {
                                    helper.setText(R.id.tv_message_content, "感谢您对本次服务的评价!");
                                } else {
                                    helper.setText(R.id.tv_message_content, "邀约评价,您的满意是对医生最好的感谢!");
                                }
                            }
                            if (!jsonObject.isNull("check") && (jsonObject.optBoolean("check") || jsonObject.optString("check").equals("1"))) {
                                helper.setText(R.id.tv_message_content, "医生已开具线上检验单,您可到诊室查看");
                            }
                            if (!jsonObject.isNull("result") && (jsonObject.optBoolean("result") || jsonObject.optString("result").equals("1"))) {
                                helper.setText(R.id.tv_message_content, "医生已出具病例,您可到诊室查看病历");
                            }
                            if (!jsonObject.isNull("suggest") && (jsonObject.optBoolean("suggest") || jsonObject.optString("suggest").equals("1"))) {
                                if (msg.isSelf()) {
                                    helper.setText(R.id.tv_message_content, "申请开药!");
                                } else {
                                    helper.setText(R.id.tv_message_content, "医生已为您开具线上处方,您可到诊室查看处方");
                                }
                            }
                            // Checked last, so for cloud data such as
                            // {"orderId":"7","finish":"1","detail":true} this text replaces the
                            // finish text.
                            if (!jsonObject.isNull("detail") && (jsonObject.optBoolean("detail") || jsonObject.optString("detail").equals("1"))) {
                                helper.setText(R.id.tv_message_content, "医生将尽快回复,请耐心等待,感谢您的配合!");
                            }
                        } else {
                            // Without a non-empty orderId the type label is set right away, and
                            // the group-info callback may overwrite it later with its own label.
                            helper.setText(R.id.tv_message_type, "[健康咨询]");
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
