/*
 * Stand-in for com.baidu.idl.face.platform.FaceConfig (Baidu face SDK (com.baidu.idl.face.platform, FaceSDK/faceplatform modules): not served by any registry here): only the members this app calls.
 * Holds the capture thresholds; with no face engine here they are only kept.
 */
package com.baidu.idl.face.platform;

import java.util.ArrayList;
import java.util.List;

/**
 * Liveness settings and capture thresholds are plain fields with fixed defaults; each getter
 * returns what its setter last stored, with no range check.
 */
public class FaceConfig {
    private List<LivenessTypeEnum> livenessTypeList = new ArrayList<>();
    private boolean livenessRandom;
    private float occlusionValue = 0.5f;
    private float blurnessValue = 0.5f;
    private int headPitchValue = 10;
    private int headRollValue = 10;
    private int headYawValue = 10;
    private int cropFaceValue = 400;
    private float notFaceValue = 0.6f;
    private float brightnessValue = 40f;
    private int minFaceSize = 200;
    private boolean checkFaceQuality = true;
    private int faceDecodeNumberOfThreads = 2;

    public List<LivenessTypeEnum> getLivenessTypeList() { return livenessTypeList; }
    /**
     * The list is copied, so later changes to the caller's list don't reach this config; null
     * becomes an empty list.
     */
    public void setLivenessTypeList(List<LivenessTypeEnum> list) {
        this.livenessTypeList = list == null ? new ArrayList<LivenessTypeEnum>() : new ArrayList<>(list);
    }
    public boolean isLivenessRandom() { return livenessRandom; }
    public void setLivenessRandom(boolean random) { this.livenessRandom = random; }
    public float getOcclusionValue() { return occlusionValue; }
    public void setOcclusionValue(float v) { this.occlusionValue = v; }
    public float getBlurnessValue() { return blurnessValue; }
    public void setBlurnessValue(float v) { this.blurnessValue = v; }
    public int getHeadPitchValue() { return headPitchValue; }
    public void setHeadPitchValue(int v) { this.headPitchValue = v; }
    public int getHeadRollValue() { return headRollValue; }
    public void setHeadRollValue(int v) { this.headRollValue = v; }
    public int getHeadYawValue() { return headYawValue; }
    public void setHeadYawValue(int v) { this.headYawValue = v; }
    public int getCropFaceValue() { return cropFaceValue; }
    public void setCropFaceValue(int v) { this.cropFaceValue = v; }
    public float getNotFaceValue() { return notFaceValue; }
    public void setNotFaceValue(float v) { this.notFaceValue = v; }
    public float getBrightnessValue() { return brightnessValue; }
    public void setBrightnessValue(float v) { this.brightnessValue = v; }
    public int getMinFaceSize() { return minFaceSize; }
    public void setMinFaceSize(int v) { this.minFaceSize = v; }
    public boolean isCheckFaceQuality() { return checkFaceQuality; }
    public void setCheckFaceQuality(boolean v) { this.checkFaceQuality = v; }
    public int getFaceDecodeNumberOfThreads() { return faceDecodeNumberOfThreads; }
    public void setFaceDecodeNumberOfThreads(int v) { this.faceDecodeNumberOfThreads = v; }
}
