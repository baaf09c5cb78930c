package com.brameria.hshhylyh.tencentIM.selfDoctor;

import android.util.Log;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.tencentIM.view.MyRoundJiaoImageView;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.util.DateUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SelfDoctorOrderListAdapter extends BaseQuickAdapter<SelfDoctorOderBean.DataBean.ListBean, BaseViewHolder> {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private int orderStatusType;

    public SelfDoctorOrderListAdapter(int layoutResId, List<SelfDoctorOderBean.DataBean.ListBean> data, int orderStatusType) {
        super(layoutResId, data);
        this.orderStatusType = orderStatusType;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelfDoctorOderBean.DataBean.ListBean item) {
        helper.setGone(R.id.order_chat_history, false);
        helper.setGone(R.id.accept_order, false);
        MyRoundJiaoImageView iv = helper.getView(R.id.message_image);
        try {
            Glide.with(iv.getContext()).load(item.getPatientImage())
                    .apply(new RequestOptions().error(R.drawable.im_chat_list_head_boy)).into(iv);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        V2TIMConversationListFilter filter = new V2TIMConversationListFilter();
        filter.setConversationType(V2TIMConversation.V2TIM_GROUP);
        V2TIMManager.getConversationManager().getConversationListByFilter(filter, 0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                for (V2TIMConversation conversation : v2TIMConversationResult.getConversationList()) {
                    if (item.getGroupId().equals(conversation.getGroupID())) {
                        int unreadCount = conversation.getUnreadCount();
                        if (unreadCount > 0) {
                            helper.setGone(R.id.un_read_message, true);
                            helper.setGone(R.id.tv_reply_num, true);
                            helper.setText(R.id.tv_reply_num, "" + unreadCount);
                        } else {
                            helper.setGone(R.id.un_read_message, false);
                            helper.setGone(R.id.tv_reply_num, false);
                        }
                        V2TIMMessage lastMessage = conversation.getLastMessage();

                        TUIMessageBean tuiMessageBean = ChatMessageParser.parseMessage(lastMessage);

                        Log.d("V2TIMManager", "=============unreadMsgCount:" + unreadCount);
                        String timStr = dateFormat.format(new Date(tuiMessageBean.getMessageTime() * 1000L));
                        helper.setText(R.id.tv_time, changeDate(timStr));
                        List<V2TIMGroupAtInfo> atInfoList = conversation.getGroupAtInfoList();
                        boolean hasAtMe = false, hasAtAll = false;
                        String strAt = "";
                        // @类型：1 = @我，2 = @所有人
                        for (V2TIMGroupAtInfo atInfo : atInfoList) {
                            if (atInfo.getAtType() == V2TIMGroupAtInfo.V2TIM_AT_ME) {
                                hasAtMe = true;
                            } else if (atInfo.getAtType() == V2TIMGroupAtInfo.V2TIM_AT_ALL) {
                                hasAtAll = true;
                            }
                        }
                        if (hasAtMe && !hasAtAll) {
                            strAt = "[有人@我]";
                        } else if (!hasAtMe && hasAtAll) {
                            strAt = "[@所有人]";
                        } else if (hasAtMe && hasAtAll) {
                            strAt = "[有人@我][@所有人]";
                        }
                        if ((lastMessage.getTextElem() != null) && (null != lastMessage.getTextElem().getText())) {
                            String msg = lastMessage.getTextElem().getText();
                            if (lastMessage.getTextElem().getText().equals("detail")) {
                                msg = "患者病情资料";
                            }
                            if (strAt.isEmpty()) {
                                helper.setText(R.id.tv_message_content, "最新消息：" + msg);
                            } else {
                                StringUtil.AddColorTag((TextView)helper.getView(R.id.tv_message_content),"最新消息：" + msg,strAt,"#E1380A");
                            }
                        } else {
                            if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                                helper.setText(R.id.tv_message_content, "最新消息：[语音]");
                            } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                                helper.setText(R.id.tv_message_content, "最新消息：[图片]");
                            } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
                                helper.setText(R.id.tv_message_content, "最新消息：[附件]");
                            } else {
                                helper.setText(R.id.tv_message_content, "最新消息：发了一条消息");
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });


        switch (orderStatusType) {
            case 1: // 接单
                helper.setGone(R.id.accept_order, true);
                break;
            case 2: // 查看历史
                helper.setGone(R.id.order_chat_history, true);
                break;
        }

        String realName = item.getPatientName();
        String sex = item.getPatientGender();
        String age = item.getPatientAge() + "岁";
        helper.setText(R.id.tv_user_name_sex_age,  realName + "  " + sex + "  " + age);
        helper.setText(R.id.tv_order_content, item.getService());

        helper.addOnClickListener(R.id.accept_order, R.id.order_chat_history);
    }

    private String changeDate(String timStr) {
        String temp = "";
        if (timStr.isEmpty()) {
            return temp;
        }
        String today = DateUtil.getCurrentDate(dateFormat1);
        if (timStr.contains(" ") && timStr.contains(today)) {
            temp = timStr.split(" ")[1];
        } else {
            temp = timStr.split(" ")[0];
        }
        return temp;
    }

    public int totalUnreadNum = 0;
}
