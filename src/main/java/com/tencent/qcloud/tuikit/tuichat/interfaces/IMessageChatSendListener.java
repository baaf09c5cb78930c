/*
 * The callback receives the message object itself, so any changes made in callBack become part of
 * what is sent.
 */
package com.tencent.qcloud.tuikit.tuichat.interfaces;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

/**
 * 消息发送前回调：the chat view calls it with every message sent from its input, before the
 * message leaves, so the page can add its order data to the message's cloud custom data.
 */
public interface IMessageChatSendListener {
    void callBack(TUIMessageBean msg);
}
