/*
 * Single-method callback that carries an int code and a string when going offline is reported.
 */
package com.brameria.hshhylyh.tengxunvideoys.trtcsdk.view;

public interface OfflineView {
    void onOffline(int code,String str);
}
