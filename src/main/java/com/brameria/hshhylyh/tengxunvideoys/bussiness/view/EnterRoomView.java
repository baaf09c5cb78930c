/*
 * Callback interface that receives either the entered room's info or a request code and message on
 * failure.
 */
package com.brameria.hshhylyh.tengxunvideoys.bussiness.view;

import com.brameria.hshhylyh.tengxunvideoys.bussiness.model.EnterRoomInfo;

public interface EnterRoomView {
    void onEnterRoomInfo(EnterRoomInfo enterRoomInfo);

    void onEnterRoomFailed(int reqCode, String msg);

}
