/*
 * Stand-in for com.baidu.idl.face.platform.listener.IInitCallback's role (Baidu face SDK (com.baidu.idl.face.platform, FaceSDK/faceplatform modules): not served by any registry here): the result of the
 * licence initialisation.
 */
package com.baidu.idl.face.platform;

public interface IInitCallback {
    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
