/*
 * Single-method callback that passes a tip message string to its listener.
 */
package com.brameria.hshhylyh.tengxunvideoys.trtcsdk.view;

public interface TipsView {
    void onTipsInfo(String msg);
}
