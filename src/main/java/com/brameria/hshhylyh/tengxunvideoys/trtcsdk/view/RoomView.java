/*
 * Callback interface for room events. The success signals for entering, exiting and changing role
 * carry no data. Failures, disconnects, send errors and feedback results carry a module name, code
 * and text.
 */
package com.brameria.hshhylyh.tengxunvideoys.trtcsdk.view;

public interface RoomView {
    void onSendMessageFailed(String module, int errCode, String errInfo);

    void onChangeRoleSuccess();

    void onChangeRoleFailed(String module, int errCode, String errInfo);

    void onRoomEnter();

    void onRoomExit();

    void onEnterRoomFailed(String module, int errCode, String errInfo);

    void onRoomDisconnected(String module, int errCode, String errInfo);

    /**
     * Unlike the other failure callbacks, this one carries a code and sub-code with a description
     * instead of a module name.
     */
    void onRoomException(int code, int subCode, String description);

    void onFeedBackResult(String module, int errCode, String errInfo);
}
