package com.brameria.hshhylyh.tengxunvideonurse.bussiness.view;

/**
 * Callback for a quit-room request, reporting its result as a code and message.
 */
public interface ExitRoomView {

    void onQuitRoomResult(int code, String msg);
}
