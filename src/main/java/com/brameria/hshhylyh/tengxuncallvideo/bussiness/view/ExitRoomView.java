/*
 * Single callback reporting the result of leaving a room as an error code and message.
 */
package com.brameria.hshhylyh.tengxuncallvideo.bussiness.view;

public interface ExitRoomView {
    void onQuitRoomResult(int errCode, String info);
}
