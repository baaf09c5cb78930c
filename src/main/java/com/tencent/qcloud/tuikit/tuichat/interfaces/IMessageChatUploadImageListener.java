/*
 * Single no-argument callback; the implementer opens whichever picker the user chooses.
 */
package com.tencent.qcloud.tuikit.tuichat.interfaces;

/**
 * 拍照上传：the input's picture item was tapped; the page chooses between album and camera.
 */
public interface IMessageChatUploadImageListener {
    void callBack();
}
