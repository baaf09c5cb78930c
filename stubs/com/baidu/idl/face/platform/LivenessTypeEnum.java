/*
 * Stand-in for com.baidu.idl.face.platform.LivenessTypeEnum (Baidu face SDK (com.baidu.idl.face.platform, FaceSDK/faceplatform modules): not served by any registry here): the liveness actions a
 * FaceConfig lists.
 */
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye, Mouth, HeadUp, HeadDown, HeadLeft, HeadRight, HeadLeftOrRight
}
