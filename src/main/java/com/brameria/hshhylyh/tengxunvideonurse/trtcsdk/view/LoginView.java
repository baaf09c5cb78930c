/*
 * Callback for login, reporting the login name on success or the failing module with its code and
 * message.
 */
package com.brameria.hshhylyh.tengxunvideonurse.trtcsdk.view;

public interface LoginView {

    void onLoginSuccess(String loginName);

    void onLoginFailed(String module, int errCode, String errMsg);
}
