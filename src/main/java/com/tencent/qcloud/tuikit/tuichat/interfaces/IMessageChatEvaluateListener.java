/*
 * Single no-argument callback; the implementer carries out the evaluation step itself.
 */
package com.tencent.qcloud.tuikit.tuichat.interfaces;

/**
 * 评价：the input's "invite evaluation" item was tapped.
 */
public interface IMessageChatEvaluateListener {
    void callBack();
}
