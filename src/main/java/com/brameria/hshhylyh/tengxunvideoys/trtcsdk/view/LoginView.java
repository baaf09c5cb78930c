/*
 * Callback interface for login: a user signature string on success, or a module name, code and
 * text on failure.
 */
package com.brameria.hshhylyh.tengxunvideoys.trtcsdk.view;

public interface LoginView {

    void onLoginSuccess(String usersig);
    void onLoginFailed(String module, int errCode, String errInfo);
}
