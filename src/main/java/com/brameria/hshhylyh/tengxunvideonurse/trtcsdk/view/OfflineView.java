/*
 * Callback raised when the user goes offline, carrying an error code and message.
 */
package com.brameria.hshhylyh.tengxunvideonurse.trtcsdk.view;

public interface OfflineView {

    void onOffline(int errCode, String errMsg);
}
