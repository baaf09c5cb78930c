/*
 * Single no-argument callback; any confirmation or request is the implementer's work.
 */
package com.tencent.qcloud.tuikit.tuichat.interfaces;

/**
 * 退费：the input's refund item was tapped.
 */
public interface IMessageChatReturnPayListener {
    void callBack();
}
