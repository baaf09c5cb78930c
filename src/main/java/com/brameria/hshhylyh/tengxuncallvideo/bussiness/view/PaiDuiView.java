/*
 * Callback pair delivering either a failure code with its message or a parsed PaiDuiInfo result.
 */
package com.brameria.hshhylyh.tengxuncallvideo.bussiness.view;

import com.brameria.hshhylyh.tengxuncallvideo.bussiness.model.PaiDuiInfo;

public interface PaiDuiView {
    void onpaiduiFailed(int code, String info);

    void onpaiduiInfo(PaiDuiInfo info);
}
