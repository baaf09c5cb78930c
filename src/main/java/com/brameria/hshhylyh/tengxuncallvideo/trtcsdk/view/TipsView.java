/*
 * Single callback that hands over a free-form text string.
 */
package com.brameria.hshhylyh.tengxuncallvideo.trtcsdk.view;

public interface TipsView {
    void onTipsInfo(String str);
}
