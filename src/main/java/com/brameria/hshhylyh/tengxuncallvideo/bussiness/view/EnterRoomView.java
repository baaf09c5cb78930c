/*
 * Callback pair for entering a room: either a failure code with its message, or the parsed
 * EnterRoomInfo.
 */
package com.brameria.hshhylyh.tengxuncallvideo.bussiness.view;

import com.brameria.hshhylyh.tengxuncallvideo.bussiness.model.EnterRoomInfo;

public interface EnterRoomView {
    void onEnterRoomFailed(int code, String info);

    void onEnterRoomInfo(EnterRoomInfo info);
}
