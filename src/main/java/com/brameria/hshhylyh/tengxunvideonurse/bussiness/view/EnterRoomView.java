/*
 * Callback for an enter-room request: either the resulting room entry info or a failure code and
 * message.
 */
package com.brameria.hshhylyh.tengxunvideonurse.bussiness.view;

import com.brameria.hshhylyh.tengxunvideonurse.bussiness.model.EnterRoomInfo;

public interface EnterRoomView {

    void onEnterRoomInfo(EnterRoomInfo info);

    void onEnterRoomFailed(int code, String msg);
}
