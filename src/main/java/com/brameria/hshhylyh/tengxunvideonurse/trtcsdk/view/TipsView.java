package com.brameria.hshhylyh.tengxunvideonurse.trtcsdk.view;

/**
 * Receives tip text to show to the user.
 */
public interface TipsView {

    void onTipsInfo(String msg);
}
