/*
 * Single no-argument callback; any confirmation or request is the implementer's work.
 */
package com.tencent.qcloud.tuikit.tuichat.interfaces;

/**
 * 结束问诊：the input's "end consultation" item was tapped.
 */
public interface IMessageChatFinishChatListener {
    void callBack();
}
