/*
 * Login callbacks that name the module, adding an error code and message on failure.
 */
package com.brameria.hshhylyh.tengxuncallvideo.trtcsdk.view;

public interface LoginView {
    void onLoginFailed(String module, int errCode, String errMsg);

    void onLoginSuccess(String module);
}
