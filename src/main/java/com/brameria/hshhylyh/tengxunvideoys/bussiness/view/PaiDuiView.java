/*
 * Callback interface that delivers a parsed PaiDuiInfo, or an error code and message on failure.
 */
package com.brameria.hshhylyh.tengxunvideoys.bussiness.view;

import com.brameria.hshhylyh.tengxunvideoys.bussiness.model.PaiDuiInfo;

public interface PaiDuiView {
    void onpaiduiInfo(PaiDuiInfo paiDuiInfo);
    void onpaiduiFailed(int errCode, String errMsg);

}
