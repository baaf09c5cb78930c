/*
 * Holds the shared liveness settings as mutable statics: a list filled once in the static block
 * with three actions in a fixed order, and a flag that keeps that order unless it is set to true.
 */
package com.brameria.hshhylyh.face;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸采集的活体设置（百度人脸 SDK 示例里的全局设置）
 */
public class ExampleApplication {

    // 活体动作顺序：眨眼、张嘴、左右摇头
    public static List<LivenessTypeEnum> livenessList = new ArrayList<LivenessTypeEnum>();

    // 动作活体是否随机
    public static boolean isLivenessRandom = false;

    static {
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.Mouth);
        livenessList.add(LivenessTypeEnum.HeadLeftOrRight);
    }
}
