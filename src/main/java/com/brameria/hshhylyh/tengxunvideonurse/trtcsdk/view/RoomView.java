/*
 * Callback set for one room session: entering, leaving, exceptions, disconnection, feedback,
 * message sending and role changes.
 */
package com.brameria.hshhylyh.tengxunvideonurse.trtcsdk.view;

public interface RoomView {

    void onEnterRoomFailed(String module, int errCode, String errMsg);

    void onRoomEnter();

    void onRoomExit();

    void onRoomException(int type, int code, String message);

    void onFeedBackResult(String roomId, int errCode, String errMsg);

    void onRoomDisconnected(String data, int errCode, String errMsg);

    void onSendMessageFailed(String module, int errCode, String errMsg);

    /**
     * Role change reports failure with module, code and message, but success carries no data.
     */
    void onChangeRoleFailed(String module, int errCode, String errMsg);

    void onChangeRoleSuccess();
}
