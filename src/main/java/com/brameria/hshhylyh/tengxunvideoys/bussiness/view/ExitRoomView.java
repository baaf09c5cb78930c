/*
 * Callback interface that reports the result code and message of quitting a room.
 */
package com.brameria.hshhylyh.tengxunvideoys.bussiness.view;

public interface ExitRoomView {

    void onQuitRoomResult(int result, String message);

}
