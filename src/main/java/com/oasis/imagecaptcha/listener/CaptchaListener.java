package com.oasis.imagecaptcha.listener;

/**
 * 需要（重新）加载验证码时回调：弹窗显示、点击刷新时。
 */
public interface CaptchaListener {
    void onLoadCaptcha();
}
