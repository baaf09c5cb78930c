/*
 * Single callback reporting that the user went offline, with a code and a message.
 */
package com.brameria.hshhylyh.tengxuncallvideo.trtcsdk.view;

public interface OfflineView {
    void onOffline(int code, String info);
}
